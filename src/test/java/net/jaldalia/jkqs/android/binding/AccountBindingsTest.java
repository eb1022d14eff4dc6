/*
 * Each binding of the account, start and home area is applied to the inflater of a Robolectric
 * activity. The two include bindings and the two update dialogs are inflated against a throwaway
 * parent. Every result must be non-null.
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
 * Account, start and home shell: every binding of the area finds all its views in its layout
 * (bind() throws on the first missing one), the two shared includes bind on their own layouts,
 * and the update dialogs that MineFragment inflates by name inflate.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountBindingsTest {

    @Test
    public void everyLayoutInflatesAndEveryBindingFindsItsViews() {
        // setup() takes the activity through create, start and resume, so its inflater carries the
        // activity's theme, which a bare application context would not.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        // With attachToRoot false nothing is ever added to this parent; it only supplies layout
        // params for the roots, so one parent serves every inflation.
        FrameLayout parent = new FrameLayout(activity);

        // Typing each entry as a Function from inflater to Object lets bindings of unrelated
        // classes share one list. The last two entries inflate the include's own layout and hand
        // its root to bind(), since no host layout is involved.
        List<Function<LayoutInflater, Object>> bindings = Arrays.asList(
                CardFormBinding::inflate,
                VerifyCodeFormBinding::inflate,
                ProfileBinding::inflate,
                CountdownRegisterBinding::inflate,
                CountdownLoginBinding::inflate,
                EditFormBinding::inflate,
                CountdownFormBinding::inflate,
                CountdownFormBinding2::inflate,
                AccountSettingsBinding::inflate,
                RecyclerListBinding::inflate,
                ToolbarContainerBinding::inflate,
                PdfBinding::inflate,
                WebBinding::inflate,
                CodeLoginBinding::inflate,
                LoginTabsBinding::inflate,
                ConstraintRootBinding::inflate,
                ConstraintRootBinding2::inflate,
                RelativeHomeBinding::inflate,
                PagerHomeBinding::inflate,
                TabPagerBinding::inflate,
                CustomFormBinding::inflate,
                // include bindings, bound on their own layouts
                i -> TitleBarBinding.bind(i.inflate(R.layout.title_bar, parent, false)),
                i -> ToolbarBinding.bind(i.inflate(R.layout.toolbar, parent, false)));
        for (Function<LayoutInflater, Object> binding : bindings) {
            // A binding that misses a view throws from inside apply, so the test fails there with
            // the missing id rather than at this assert.
            assertNotNull(binding.apply(inflater));
        }

        // The dialogs are checked by id rather than through a binding, and each must hold both the
        // version and the note view.
        for (int dialog : new int[] {R.layout.view_upgrade, R.layout.view_upgrade2}) {
            View view = inflater.inflate(dialog, parent, false);
            assertNotNull(view.findViewById(R.id.version));
            assertNotNull(view.findViewById(R.id.note));
        }
    }
}
