package app.base

class PermissionManagerOnCreateScope(val manager: PermissionManager)
