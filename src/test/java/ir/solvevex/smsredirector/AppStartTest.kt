/*
 * Finds the Compose root inside the activity's view tree and walks its unmerged semantics tree to
 * collect every text. It repeats this until at least one text appears, then saves the picture and
 * asserts. NATIVE graphics mode makes drawToBitmap render real pixels, and the Config qualifier
 * fixes a 360 by 640 dp screen at xhdpi.
 */
package ir.solvevex.smsredirector

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.drawToBitmap
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as a launcher would (the manifest's application, then the launcher activity), writes
 * a screenshot of the first screen to target/screenshots/first-screen.png and prints its texts.
 * The README's start command runs this class alone.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartTest {
    @Test
    fun launcherShowsTheFirstScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The root shows its first screen once the stored state has loaded (off the main thread).
        var texts = emptyList<String>()
        // Polls at most 100 times, idling the main looper and then sleeping 100 ms, so it waits
        // about 10 seconds in all. texts keeps the last result, possibly empty, which the final
        // assertion then rejects.
        for (attempt in 1..100) {
            shadowOf(activity.mainLooper).idle()
            // The !! fails the test with a NullPointerException if no view in the tree is a
            // Compose root.
            texts = allNodes(rootOf(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
                .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
            if (texts.isNotEmpty()) break
            Thread.sleep(100)
        }
        println("First screen texts: $texts")
        // The screenshot is written before the assertion, so a failing run still leaves a picture.
        // The relative path resolves against the working directory.
        File("target/screenshots").mkdirs()
        File("target/screenshots/first-screen.png").outputStream().use {
            activity.window.decorView.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        assertTrue(texts.isNotEmpty())
    }

    /**
     * Pre-order walk: the node itself, then each child's subtree in turn, so the texts come out in
     * tree order.
     */
    private fun allNodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { allNodes(it) }

    /**
     * Depth-first search over the view hierarchy that returns the first view implementing
     * RootForTest, or null when no view does.
     */
    private fun rootOf(view: View): RootForTest? = view as? RootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { rootOf(group.getChildAt(it)) } }
}
