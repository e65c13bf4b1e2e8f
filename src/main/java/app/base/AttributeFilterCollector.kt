/*
 * Wraps a flow collector so only non-null Attribute values reach the downstream collector and
 * nulls are dropped.
 */
package app.base

import kotlinx.coroutines.flow.FlowCollector
import model.Attribute

class AttributeFilterCollector(
    private val downstream: FlowCollector<Attribute?>
) : FlowCollector<Attribute?> {
    override suspend fun emit(value: Attribute?) {
        if (value != null) {
            downstream.emit(value)
        }
    }
}
