/*
 * Checks which corners RoundedCornerConfig cuts for several corner types. Each case turns an
 * opaque red 40×40 bitmap into a radius-10 copy and reads pixel alpha. Alpha must be 0 at the
 * type's corners and 255 at the other corners, at the centre and at (15, 0) on the top edge.
 */
package app.coroutine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/**
 * NATIVE graphics makes Robolectric draw real pixels, so getPixel sees what the transform
 * produced.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundedCornerTransformTest {
    @Test
    public void keepsOnlyTheNamedCornersRound() {
        Context context = RuntimeEnvironment.getApplication();
        // Rounded corners of the type, in the order top-left, top-right, bottom-left, bottom-right.
        Object[][] cases = {
                {RoundedCornerConfig.CornerType.TOP_LEFT, new boolean[]{true, false, false, false}},
                {RoundedCornerConfig.CornerType.DIAGONAL_FROM_TOP_LEFT, new boolean[]{true, false, false, true}},
                {RoundedCornerConfig.CornerType.DIAGONAL_FROM_TOP_RIGHT, new boolean[]{false, true, true, false}},
                {RoundedCornerConfig.CornerType.OTHER_BOTTOM_RIGHT, new boolean[]{true, true, true, false}},
        };
        for (Object[] c : cases) {
            // ARGB_8888 keeps an alpha channel, and the alpha channel is what shows a cut corner.
            Bitmap source = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            source.eraseColor(Color.RED);
            // The requested output size matches the 40×40 source.
            Bitmap out = new RoundedCornerConfig(10, 0, (RoundedCornerConfig.CornerType) c[0])
                    .transform(context, BitmapResource.obtain(source, Glide.get(context).getBitmapPool()), 40, 40).get();
            boolean[] rounded = (boolean[]) c[1];
            int[][] corners = {{0, 0}, {39, 0}, {0, 39}, {39, 39}};
            for (int i = 0; i < 4; i++) {
                // A corner pixel lies about 14 px from the arc centre at (10, 10) or its mirror,
                // beyond the 10-px radius, so a rounded corner leaves it transparent.
                assertEquals(c[0] + " corner " + i, rounded[i] ? 0 : 255, Color.alpha(out.getPixel(corners[i][0], corners[i][1])));
            }
            assertEquals(255, Color.alpha(out.getPixel(20, 20)));
            // the top edge past a corner radius stays square
            assertEquals(c[0] + " top edge", 255, Color.alpha(out.getPixel(15, 0)));
        }
    }
}
