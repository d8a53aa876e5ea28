/*
 * Binds the fragment_a2i_rebackup_guide layout, whose root must be a LinearLayout, to twelve typed
 * view fields. These include an androidx Toolbar, a ViewPager2, an HtmlTextView and six
 * ShapeTextView fields. inflate builds the view tree, optionally adds it to a parent, and passes
 * it to bind. bind fetches each child by resource ID in declaration order and constructs the
 * binding only when every one exists. If any ID is missing, it throws a NullPointerException
 * carrying that ID's resource name.
 */
package com.cydalin.whatsapp.toios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cydalin.whatsapp.toios.R;
import com.cydalin.widget.HtmlTextView;
import com.cydalin.widget3.shape.view.ShapeTextView;

public final class FragmentA2iRebackupGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView backupGuideTitle;

    @NonNull
    public final Button btnBackup;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final HtmlTextView tvBackupGuideStep;

    /**
     * The six vPage fields are looked up one by one under separate IDs, and no array or list
     * groups them. Code that walks them in order must name each field.
     */
    @NonNull
    public final ShapeTextView vPage1;

    @NonNull
    public final ShapeTextView vPage2;

    @NonNull
    public final ShapeTextView vPage3;

    @NonNull
    public final ShapeTextView vPage4;

    @NonNull
    public final ShapeTextView vPage5;

    @NonNull
    public final ShapeTextView vPage6;

    /**
     * Typed as plain View, so any view class under the vPageSpace6 ID is accepted. Its siblings
     * must match their declared types exactly or a subclass of them.
     */
    @NonNull
    public final View vPageSpace6;

    @NonNull
    public final ViewPager2 viewPager2;

    /**
     * Called only by bind after all twelve lookups returned non-null views.
     */
    private FragmentA2iRebackupGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView backupGuideTitle,
            @NonNull Button btnBackup, @NonNull Toolbar toolbar, @NonNull HtmlTextView tvBackupGuideStep,
            @NonNull ShapeTextView vPage1, @NonNull ShapeTextView vPage2, @NonNull ShapeTextView vPage3,
            @NonNull ShapeTextView vPage4, @NonNull ShapeTextView vPage5, @NonNull ShapeTextView vPage6,
            @NonNull View vPageSpace6, @NonNull ViewPager2 viewPager2) {
        this.rootView = rootView;
        this.backupGuideTitle = backupGuideTitle;
        this.btnBackup = btnBackup;
        this.toolbar = toolbar;
        this.tvBackupGuideStep = tvBackupGuideStep;
        this.vPage1 = vPage1;
        this.vPage2 = vPage2;
        this.vPage3 = vPage3;
        this.vPage4 = vPage4;
        this.vPage5 = vPage5;
        this.vPage6 = vPage6;
        this.vPageSpace6 = vPageSpace6;
        this.viewPager2 = viewPager2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentA2iRebackupGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the caller places getRoot wherever it
        // needs.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentA2iRebackupGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToParent false, inflate returns the layout's root instead of parent, and bind
        // must receive that root. The parent, when present, still shapes the root's layout params.
        View root = inflater.inflate(R.layout.fragment_a2i_rebackup_guide, parent, false);
        // Attaching requires a non-null parent, since addView is invoked on it without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentA2iRebackupGuideBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Breaking out of this labeled block skips the constructor and falls through to the error
        // path. That happens only when some lookup returned null.
        missingId: {
            // id is overwritten before every lookup, so on failure it holds the ID that could not
            // be found. If backup_guide_title is present but btnBackup is not, the loop of checks
            // stops there and the message names btnBackup.
            id = R.id.backup_guide_title;
            TextView backupGuideTitle = ViewBindings.findChildViewById(rootView, id);
            if (backupGuideTitle == null) {
                break missingId;
            }

            id = R.id.btnBackup;
            Button btnBackup = ViewBindings.findChildViewById(rootView, id);
            if (btnBackup == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // findChildViewById returns whatever view carries the ID, cast to the variable's type.
            // A view of another class under this ID fails with ClassCastException at this
            // assignment, not with the missing-view exception.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvBackupGuideStep;
            HtmlTextView tvBackupGuideStep = ViewBindings.findChildViewById(rootView, id);
            if (tvBackupGuideStep == null) {
                break missingId;
            }

            id = R.id.vPage1;
            ShapeTextView vPage1 = ViewBindings.findChildViewById(rootView, id);
            if (vPage1 == null) {
                break missingId;
            }

            id = R.id.vPage2;
            ShapeTextView vPage2 = ViewBindings.findChildViewById(rootView, id);
            if (vPage2 == null) {
                break missingId;
            }

            id = R.id.vPage3;
            ShapeTextView vPage3 = ViewBindings.findChildViewById(rootView, id);
            if (vPage3 == null) {
                break missingId;
            }

            id = R.id.vPage4;
            ShapeTextView vPage4 = ViewBindings.findChildViewById(rootView, id);
            if (vPage4 == null) {
                break missingId;
            }

            id = R.id.vPage5;
            ShapeTextView vPage5 = ViewBindings.findChildViewById(rootView, id);
            if (vPage5 == null) {
                break missingId;
            }

            id = R.id.vPage6;
            ShapeTextView vPage6 = ViewBindings.findChildViewById(rootView, id);
            if (vPage6 == null) {
                break missingId;
            }

            id = R.id.vPageSpace6;
            View vPageSpace6 = ViewBindings.findChildViewById(rootView, id);
            if (vPageSpace6 == null) {
                break missingId;
            }

            id = R.id.viewPager2;
            ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
            if (viewPager2 == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; another root class throws ClassCastException
            // even after all lookups succeed.
            return new FragmentA2iRebackupGuideBinding((LinearLayout) rootView, backupGuideTitle, btnBackup, toolbar,
                    tvBackupGuideStep, vPage1, vPage2, vPage3, vPage4, vPage5, vPage6, vPageSpace6, viewPager2);
        }
        // Maps the failing numeric ID to its resource name for the message. getResourceName throws
        // Resources.NotFoundException for an ID these resources don't contain.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
