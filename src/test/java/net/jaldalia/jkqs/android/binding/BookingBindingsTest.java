/*
 * Each binding of the booking, orders and messages area is built from a Robolectric activity's
 * inflater, and three include-only bindings are bound on their own inflated layouts. Afterwards a
 * fixed list of item, empty-view, fragment and dialog layouts is inflated by resource id. Bindings
 * fail by throwing from bind() on a missing view. The plain layouts are only required to inflate
 * to a non-null root, so the ids inside them are not checked here.
 */
package net.jaldalia.jkqs.android.binding;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import net.jaldalia.jkqs.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Booking, orders and messages: every binding of the area finds all its views in its layout
 * (bind() throws on the first missing one), and the list items, empty views and dialogs that the
 * area's screens and adapters inflate by name or number inflate.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingBindingsTest {

    @Test
    public void everyLayoutInflatesAndEveryBindingFindsItsViews() {
        // A fully set-up activity provides a themed inflater for layouts that need theme
        // attributes to inflate.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        // Shared by every inflation below; attachToRoot is always false, so it only lends layout
        // params.
        FrameLayout parent = new FrameLayout(activity);

        // The list is typed Function<LayoutInflater, Object> so that bindings of different classes
        // run through one loop. The final three lambdas bind include layouts directly on their
        // inflated roots.
        List<Function<LayoutInflater, Object>> bindings = Arrays.asList(
                CheckableItemBinding::inflate,
                ProfileMenuBinding::inflate,
                HomeBinding::inflate,
                RefreshListTextBinding::inflate,
                ConsultantDetailBinding::inflate,
                ConsultNowBinding::inflate,
                BannerBinding::inflate,
                RefreshListAppointmentBinding::inflate,
                RefreshListBinding::inflate,
                RefreshListBinding3::inflate,
                RefreshListSecondaryBinding::inflate,
                CallScreenBinding::inflate,
                ConstraintPanelBinding::inflate,
                MenuFrameBinding::inflate,
                PagerToolbarBinding::inflate,
                TabPagerToolbarBinding::inflate,
                // include-only bindings, bound on their own layouts
                i -> AvatarHeaderBinding.bind(i.inflate(R.layout.avatar_header, parent, false)),
                i -> HomeToolbarBinding.bind(i.inflate(R.layout.home_toolbar, parent, false)),
                i -> RelativeRowBinding.bind(i.inflate(R.layout.relative_row, parent, false)));
        // Bindings are applied in list order, and the first one that throws ends the test, so
        // later entries go unchecked until it passes.
        for (Function<LayoutInflater, Object> binding : bindings) {
            assertNotNull(binding.apply(inflater));
        }

        // These layouts are inflated directly by resource id. Any of them that has a binding is
        // not exercised through that binding here.
        int[] items = {
                R.layout.consultant_item, R.layout.empty_view, R.layout.empty, R.layout.empty_layout,
                R.layout.empty_order, R.layout.ordered_time_layout, R.layout.item_time_slot,
                R.layout.item_time, R.layout.item_layout_time, R.layout.item_time_slot_order,
                R.layout.item_topic, R.layout.item_tag, R.layout.item_list_taglist,
                R.layout.item_banner, R.layout.item_banner_layout, R.layout.item_avatar,
                R.layout.item_person_image, R.layout.item_image, R.layout.item_image_full_width,
                R.layout.spinner_item, R.layout.spinner_item_dropdown, R.layout.fragment_home,
                R.layout.fragment_notifications, R.layout.item_list_msgcenter, R.layout.item_message,
                R.layout.order_item, R.layout.item_list_order, R.layout.item_list_verify_order,
                R.layout.item_consult_order};
        for (int item : items) {
            View view = inflater.inflate(item, parent, false);
            // Inflation problems such as an unknown view class throw InflateException before this
            // line; the assert itself only rules out a null root.
            assertNotNull(view);
        }
    }
}
