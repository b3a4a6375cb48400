/*
 * Runs a TaggedRunnable with 19, an entering fragment, a plain fragment and a one-entry map from a
 * shared element name to a view. The test checks that onSharedElementEnd reaches only the entering
 * fragment's enter transition callback, carrying that name and view.
 */
package app.camera2

import android.view.View
import androidx.core.app.SharedElementCallback
import androidx.fragment.app.B0_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.k
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TaggedRunnableTest {
    @Test
    fun sharedElementTransitionEndReachesTheEnteringFragmentsCallback() {
        val ended = mutableListOf<Any>()
        // Only this fragment overrides getEnterTransitionCallback, so only its callback can record
        // anything.
        val entering = object : Fragment() {
            override fun getEnterTransitionCallback() = object : SharedElementCallback() {
                override fun onSharedElementEnd(sharedElementNames: List<String>, sharedElements: List<View>, sharedElementSnapshots: List<View>?) {
                    ended.addAll(sharedElementNames)
                    ended.addAll(sharedElements)
                }
            }
        }
        val photo = View(RuntimeEnvironment.getApplication())

        TaggedRunnable(19, B0_2(entering), B0_2(Fragment()), k(mapOf("photo" to photo), false)).run()

        // Names are added before views, so the list holds the name followed by the view.
        assertEquals(listOf("photo", photo), ended)
    }
}
