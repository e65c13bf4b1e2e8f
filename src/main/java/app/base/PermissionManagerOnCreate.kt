/*
 * Gives PermissionManagerOnCreateScope a second name, and both names refer to the same type.
 */
package app.base

typealias PermissionManagerOnCreate = PermissionManagerOnCreateScope
