/*
 * Robolectric tests for four grid adapters that load images from an assets folder through the
 * image loader and tag each cell's image view with its file name. A plain activity hosts a
 * GridView. Each test binds an adapter, waits for the first cell's image to arrive from the
 * loader's background threads, and then checks the tags and how the selected cell is marked. Some
 * tests also check that addList replaces the items rather than appending them, and that clear
 * empties the list passed in.
 */
package com.drarerix.snappy.photo.editor.camera_apps.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.drarerix.snappy.photo.editor.camera_apps.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.hdodenhof.circleimageview.CircleImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * src/test/assets/grid holds a.png; b.png is missing, so its cell stays empty.
 */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * One name per cell; assertMarked walks this list, so its size must match the adapter's count.
     */
    private static final List<String> NAMES = Arrays.asList("a.png", "b.png");
    private Activity activity;
    private GridView grid;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The loader must be initialized before any adapter binds a cell; tearDown destroys it so
        // the next test can initialize it again.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
        grid = new GridView(activity);
        activity.setContentView(grid);
    }

    @After
    public void tearDown() {
        ImageLoader.getInstance().destroy();
    }

    private void show(BaseAdapter adapter) {
        grid.setAdapter(adapter);
        // Idling runs the layout passes that setAdapter queued, so the grid creates its child
        // cells.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ImageView cell(int position, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts visible children; it equals the adapter position here because the grid
        // has not been scrolled.
        return grid.getChildAt(position).findViewById(id);
    }

    /**
     * Waits for the image loader's threads to load the first cell's image, and checks each cell's tag.
     */
    private void assertLoadedAndTagged(int id) throws InterruptedException {
        ImageView first = cell(0, id);
        // Polls up to 250 times, 20 ms apart, for about 5 seconds, idling the main looper each
        // round because the loader hands the finished image back on the main thread.
        for (int i = 0; i < 250 && first.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(first.getDrawable());
        assertEquals("a.png", first.getTag());
        // The second cell's asset is missing, yet it still carries its tag, so tagging does not
        // depend on a successful load.
        assertEquals("b.png", cell(1, id).getTag());
    }

    private void assertMarked(int position) {
        for (int i = 0; i < NAMES.size(); i++) {
            ImageView select = cell(i, R.id.iv_back_select);
            if (i == position) {
                // getCreatedFromResId reports which resource Robolectric built the drawable from,
                // so this checks for the indigo selection background.
                assertEquals(R.drawable.btn_square_back_selec_indigo, shadowOf(select.getDrawable()).getCreatedFromResId());
            } else {
                // Unselected cells must have no drawable at all, so moving the selection must
                // clear the previous mark.
                assertNull(select.getDrawable());
            }
        }
    }

    private void assertMarkedGrid(BaseAdapter adapter, Runnable selectSecond) throws InterruptedException {
        show(adapter);
        assertLoadedAndTagged(R.id.iv_back_item);
        // Position 0 is marked before any setSel call, so a new adapter starts with the first cell
        // selected.
        assertMarked(0);
        selectSecond.run();
        assertMarked(1);
    }

    @Test
    public void lightAdapterLoadsAssetsAndMarksTheSelectedCell() throws Exception {
        LightAdapter adapter = new LightAdapter(activity);
        adapter.setpath("grid");
        adapter.addList(NAMES);
        assertMarkedGrid(adapter, () -> adapter.setSel(1));
        adapter.addList(Arrays.asList("a.png"));
        // addList replaces the items: two names followed by one leaves a count of 1.
        assertEquals(1, adapter.getCount());
    }

    @Test
    public void overlayAdapterLoadsAssetsAndMarksTheSelectedCell() throws Exception {
        OverlayAdapter adapter = new OverlayAdapter(activity);
        adapter.setpath("grid");
        adapter.addList(NAMES);
        assertMarkedGrid(adapter, () -> adapter.setSel(1));
        adapter.addList(Arrays.asList("a.png"));
        assertEquals(1, adapter.getCount());
    }

    @Test
    public void stickerCatAdapterBordersTheSelectedCategory() throws Exception {
        List<String> list = new ArrayList<>(NAMES);
        StickerCatAdapter adapter = new StickerCatAdapter(activity, list, "grid", Color.BLACK);
        show(adapter);
        assertLoadedAndTagged(R.id.iv_back_item);
        int accent = activity.getColor(R.color.colorAccent);
        assertEquals(accent, ((CircleImageView) cell(0, R.id.iv_back_item)).getBorderColor());
        // An unselected category gets a transparent border rather than no border color at all.
        assertEquals(Color.TRANSPARENT, ((CircleImageView) cell(1, R.id.iv_back_item)).getBorderColor());
        adapter.setSel(1);
        assertEquals(Color.TRANSPARENT, ((CircleImageView) cell(0, R.id.iv_back_item)).getBorderColor());
        assertEquals(accent, ((CircleImageView) cell(1, R.id.iv_back_item)).getBorderColor());
        adapter.clear();
        // clear empties the caller's own list, which shows that the adapter keeps that list
        // object.
        assertEquals(0, list.size());
    }

    @Test
    public void stickerItemsAdapterHasNoCellsBeforeAddList() throws Exception {
        stickerItemsAdapter adapter = new stickerItemsAdapter(activity);
        adapter.setpath("grid");
        show(adapter);
        // Before addList the adapter has no items, so the grid lays out no children.
        assertEquals(0, grid.getChildCount());
        adapter.addList(NAMES);
        assertLoadedAndTagged(R.id.ivSticker);
    }
}
