// Stand-in for ijkplayer's video view widget (tv.danmaku.ijk.expand.widget.media): the TextureView an
// IjkVideoView draws its video on, which can be turned by whole degrees.
package tv.danmaku.ijk.expand.widget.media;

import android.content.Context;
import android.view.TextureView;

public class TextureRenderView extends TextureView {

    TextureRenderView(Context context) {
        super(context);
    }

    public void setVideoRotation(int degree) {
        // This only turns the view. ijkplayer's render also passes the degree to its measuring,
        // which swaps width and height at 90 and 270.
        setRotation(degree);
    }
}
