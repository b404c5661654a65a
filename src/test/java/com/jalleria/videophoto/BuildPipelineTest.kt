package com.jalleria.videophoto

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BuildPipelineTest {
    @Test
    fun linkedResourcesReachTheApp() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("Calculator", context.getString(R.string.app_name))
    }
}
