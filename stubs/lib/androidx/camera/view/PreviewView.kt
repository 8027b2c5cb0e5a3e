// Stand-in for CameraX (androidx.camera:camera-view), which Maven Central does not serve:
// only the members the app calls.
package androidx.camera.view

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.camera.core.Preview

/** Shows the frames of the stand-in camera. */
class PreviewView(context: Context) : FrameLayout(context) {

    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    val surfaceProvider: Preview.SurfaceProvider = Preview.SurfaceProvider { image ->
        imageView.setImageBitmap(image.toBitmap())
    }
}
