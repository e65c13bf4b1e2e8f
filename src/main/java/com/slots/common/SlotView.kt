package com.slots.common

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.torrilix.SlotStateFactory
import app.torrilix.SlotStopper

/**
 * One reel: a vertical list of symbol images. SlotStopper scrolls it to its last item.
 */
class SlotView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    @JvmField
    val LISTENER = SlotStopper(this)

    private val slotAdapter by lazy(SlotStateFactory.INSTANCE)

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = slotAdapter
    }

    fun setItems(items: List<Int>) {
        slotAdapter.items = items
        slotAdapter.notifyDataSetChanged()
    }

    fun getLastButOneElement() = slotAdapter.items[slotAdapter.items.size - 2]

    companion object {
        @JvmStatic
        fun getSlotAdapter(slotView: SlotView) = slotView.slotAdapter
    }

    class SlotAdapter(var items: List<Int>) : Adapter<SlotAdapter.Holder>() {

        class Holder(val image: ImageView) : ViewHolder(image)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val image = ImageView(parent.context)
            val size = (64 * parent.resources.displayMetrics.density).toInt()
            image.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, size)
            return Holder(image)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.image.setImageResource(items[position])
        }

        override fun getItemCount() = items.size
    }
}
