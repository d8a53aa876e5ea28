package com.cydalin.mobiletrans.ui.send.select

import org.junit.Assert.assertEquals
import org.junit.Test

class SelectItemTest {
    @Test
    fun aGroupCountsAndSelectsThroughItsAlbums() {
        val camera = SelectGroupItem().apply { addChild(SelectItem("a", 10)); addChild(SelectItem("b", 20)) }
        val empty = SelectGroupItem()
        val photos = SelectGroupItem().apply { addChild(camera); addChild(empty) }
        assertEquals(SelectItem.SelectState.NONE, photos.selectState)

        camera.mChildList[1].changeSelected(true)
        assertEquals(SelectItem.SelectState.Section, photos.selectState)
        assertEquals(1, photos.selectCount)
        assertEquals(20L, photos.selectLength)

        photos.changeSelected(true)
        assertEquals(SelectItem.SelectState.ALL, photos.selectState)
        assertEquals(2, photos.count)
        assertEquals(30L, photos.selectLength)
        // An empty album is never "all selected": there is nothing to send in it.
        assertEquals(false, empty.selected)
    }
}
