/*
 * Starts the local NewsServer on the address in R.string.web, then builds FirstActivity through
 * its full lifecycle under Robolectric with native graphics. It pumps the main looper until the
 * source list has an adapter and at least one row, or until fifteen seconds pass. It then walks
 * the decor view, printing every shown non-empty text, and draws the whole window into a PNG. The
 * server is started first so that the activity's first requests can find it, and it is stopped
 * after the screenshot step.
 */
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.news.android.military.FirstActivity;
import com.news.android.military.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import newsapi.NewsServer;

/**
 * The start: the news API stand-in on R.string.web's address, then the manifest's application
 * (App) and launcher activity (FirstActivity) under Robolectric, the app's host here. It runs the
 * main looper until the first screen settles, prints the texts it shows and saves a screenshot
 * in target/first-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        NewsServer server = new NewsServer(RuntimeEnvironment.getApplication().getString(R.string.web)).start();
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        RecyclerView sources = activity.findViewById(R.id.sourceRecycleView);
        // The deadline is checked after each idle pass, so a list that never fills ends the loop
        // after about fifteen seconds instead of hanging; the screen is then printed as it stands.
        long end = System.currentTimeMillis() + 15_000;
        while ((sources.getAdapter() == null || sources.getChildCount() == 0) && System.currentTimeMillis() < end) {
            // Idling runs the tasks posted to the main looper, such as callbacks handed back to
            // the UI thread, and the sleep gives other threads time between passes.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("--- " + activity.getTitle() + ": what the first screen shows ---");
        print(root);
        try {
            // The bitmap takes the decor view's laid-out size; a zero width or height makes
            // createBitmap throw, and the catch below reports that without failing the run.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File("target/first-screen.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("--- screenshot: target/first-screen.png ---");
        } catch (RuntimeException | LinkageError e) {
            System.out.println("--- no screenshot: " + e + " ---");
        }
        server.stop();
    }

    /**
     * Walks depth-first in child order; a view whose isShown is false (it or an ancestor is not
     * visible) is skipped together with its whole subtree.
     */
    static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
