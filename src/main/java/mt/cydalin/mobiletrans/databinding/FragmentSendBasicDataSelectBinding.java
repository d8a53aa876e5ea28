/*
 * Binds the view tree of the fragment_send_basic_data_select layout and keeps a typed, final
 * reference to each child view, so callers reach those views without repeated lookups. The call
 * path runs from either inflate overload to bind, which finds every required child by id and then
 * passes them to the private constructor. If any required child is absent, bind throws a
 * NullPointerException naming that id, so no instance ever exists with a null field. The layout's
 * root must be a RelativeLayout: it is returned by getRoot and is also exposed as sendSelect. The
 * fields are written once in the constructor and never change afterwards.
 */
package mt.cydalin.mobiletrans.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import mt.cydalin.mobiletrans.R;

/**
 * Simple view binding implementation.
 */
public final class FragmentSendBasicDataSelectBinding implements ViewBinding {
    /**
     * The root view of this view binding.
     */
    private final RelativeLayout rootView;
    /**
     * Simple view reference variable.
     */
    public final ImageView appCheckbox;
    /**
     * Simple view reference variable.
     */
    public final TextView appContent;
    /**
     * Simple view reference variable.
     */
    public final ImageView appIcon;
    /**
     * Simple view reference variable.
     */
    public final ImageView audioCheckbox;
    /**
     * Simple view reference variable.
     */
    public final TextView audioContent;
    /**
     * Simple view reference variable.
     */
    public final ImageView audioIcon;
    /**
     * Simple view reference variable.
     */
    public final TextView audioName;
    /**
     * Simple view reference variable.
     */
    public final LottieAnimationView audioStateWait;
    /**
     * Simple view reference variable.
     */
    public final ImageView calendarCheckbox;
    /**
     * Simple view reference variable.
     */
    public final TextView calendarContent;
    /**
     * Simple view reference variable.
     */
    public final ImageView calendarIcon;
    /**
     * Simple view reference variable.
     */
    public final TextView calendarName;
    /**
     * Simple view reference variable.
     */
    public final ImageView contactCheckbox;
    /**
     * Simple view reference variable.
     */
    public final TextView contactContent;
    /**
     * Simple view reference variable.
     */
    public final ImageView contactIcon;
    /**
     * Simple view reference variable.
     */
    public final TextView contactName;
    /**
     * Simple view reference variable.
     */
    public final ImageView documentCheckbox;
    /**
     * Simple view reference variable.
     */
    public final TextView documentContent;
    /**
     * Simple view reference variable.
     */
    public final ImageView documentIcon;
    /**
     * Simple view reference variable.
     */
    public final TextView documentName;
    /**
     * Simple view reference variable.
     */
    public final LottieAnimationView documentStateWait;
    /**
     * Simple view reference variable.
     */
    public final ImageView imageAll;
    /**
     * Simple view reference variable.
     */
    public final ImageView imageCheckbox;
    /**
     * Simple view reference variable.
     */
    public final ImageView imageIcon;
    /**
     * Simple view reference variable.
     */
    public final ImageView imageRefresh;
    /**
     * Simple view reference variable.
     */
    public final LottieAnimationView imageStateWait;
    /**
     * Simple view reference variable.
     */
    public final LinearLayout layoutInfo;
    /**
     * Simple view reference variable.
     */
    public final LinearLayout layoutTime;
    /**
     * Simple view reference variable.
     */
    public final LinearLayout layoutTip;
    /**
     * Simple view reference variable.
     */
    public final View line;
    /**
     * Simple view reference variable.
     */
    public final RecyclerView list;
    /**
     * Simple view reference variable.
     */
    public final RelativeLayout llChooseAndroid;
    /**
     * Simple view reference variable.
     */
    public final LinearLayout llEmpty;
    /**
     * Simple view reference variable.
     */
    public final TextView mtAppName;
    /**
     * Simple view reference variable.
     */
    public final RelativeLayout rlAudio;
    /**
     * Simple view reference variable.
     */
    public final RelativeLayout rlCalendar;
    /**
     * Simple view reference variable.
     */
    public final RelativeLayout rlContact;
    /**
     * Simple view reference variable.
     */
    public final RelativeLayout rlDocument;
    /**
     * Simple view reference variable.
     */
    public final RelativeLayout rlImage;
    /**
     * Simple view reference variable.
     */
    public final RelativeLayout rlVideo;
    /**
     * Simple view reference variable.
     */
    public final LinearLayout rvButtomInfo;
    /**
     * Simple view reference variable.
     */
    public final TextView selectAll;
    /**
     * Simple view reference variable.
     */
    public final RelativeLayout selectContainer;
    /**
     * Simple view reference variable.
     */
    public final Button selectDoneButton;
    /**
     * Simple view reference variable.
     */
    public final RelativeLayout sendSelect;
    /**
     * Simple view reference variable.
     */
    public final TextView sizeInfo;
    /**
     * Simple view reference variable.
     */
    public final TextView sizeInfoWarning;
    /**
     * Simple view reference variable.
     */
    public final TextView sizeTip;
    /**
     * Simple view reference variable.
     */
    public final ImageView switchImage;
    /**
     * Simple view reference variable.
     */
    public final TextView switchText;
    /**
     * Simple view reference variable.
     */
    public final TextView textContent;
    /**
     * Simple view reference variable.
     */
    public final TextView textName;
    /**
     * Simple view reference variable.
     */
    public final TextView timeInfo;
    /**
     * Simple view reference variable.
     */
    public final TextView timeTip;
    /**
     * Simple view reference variable.
     */
    public final Toolbar toolbar;
    /**
     * Simple view reference variable.
     */
    public final RelativeLayout topLayout;
    /**
     * Simple view reference variable.
     */
    public final TextView tvAuthorizeAll;
    /**
     * Simple view reference variable.
     */
    public final ImageView videoCheckbox;
    /**
     * Simple view reference variable.
     */
    public final TextView videoContent;
    /**
     * Simple view reference variable.
     */
    public final ImageView videoIcon;
    /**
     * Simple view reference variable.
     */
    public final TextView videoName;

    /**
     * Private, so bind is the only way to get an instance, and every argument it receives has
     * already been checked non-null. Arguments are matched by position, and many share a type
     * (ImageView, TextView, RelativeLayout). Swapping two arguments of the same type in the call
     * from bind would still compile but would wire each field to the wrong view, so the parameter
     * order and the argument order in bind must change together.
     */
    private FragmentSendBasicDataSelectBinding(RelativeLayout rootView, ImageView appCheckbox,
            TextView appContent, ImageView appIcon, ImageView audioCheckbox, TextView audioContent,
            ImageView audioIcon, TextView audioName, LottieAnimationView audioStateWait,
            ImageView calendarCheckbox, TextView calendarContent, ImageView calendarIcon,
            TextView calendarName, ImageView contactCheckbox, TextView contactContent,
            ImageView contactIcon, TextView contactName, ImageView documentCheckbox,
            TextView documentContent, ImageView documentIcon, TextView documentName,
            LottieAnimationView documentStateWait, ImageView imageAll, ImageView imageCheckbox,
            ImageView imageIcon, ImageView imageRefresh, LottieAnimationView imageStateWait,
            LinearLayout layoutInfo, LinearLayout layoutTime, LinearLayout layoutTip, View line,
            RecyclerView list, RelativeLayout llChooseAndroid, LinearLayout llEmpty,
            TextView mtAppName, RelativeLayout rlAudio, RelativeLayout rlCalendar,
            RelativeLayout rlContact, RelativeLayout rlDocument, RelativeLayout rlImage,
            RelativeLayout rlVideo, LinearLayout rvButtomInfo, TextView selectAll,
            RelativeLayout selectContainer, Button selectDoneButton, RelativeLayout sendSelect,
            TextView sizeInfo, TextView sizeInfoWarning, TextView sizeTip, ImageView switchImage,
            TextView switchText, TextView textContent, TextView textName, TextView timeInfo,
            TextView timeTip, Toolbar toolbar, RelativeLayout topLayout, TextView tvAuthorizeAll,
            ImageView videoCheckbox, TextView videoContent, ImageView videoIcon,
            TextView videoName) {
        // bind passes the same object here and as sendSelect, so rootView and sendSelect always
        // refer to one view.
        this.rootView = rootView;
        this.appCheckbox = appCheckbox;
        this.appContent = appContent;
        this.appIcon = appIcon;
        this.audioCheckbox = audioCheckbox;
        this.audioContent = audioContent;
        this.audioIcon = audioIcon;
        this.audioName = audioName;
        this.audioStateWait = audioStateWait;
        this.calendarCheckbox = calendarCheckbox;
        this.calendarContent = calendarContent;
        this.calendarIcon = calendarIcon;
        this.calendarName = calendarName;
        this.contactCheckbox = contactCheckbox;
        this.contactContent = contactContent;
        this.contactIcon = contactIcon;
        this.contactName = contactName;
        this.documentCheckbox = documentCheckbox;
        this.documentContent = documentContent;
        this.documentIcon = documentIcon;
        this.documentName = documentName;
        this.documentStateWait = documentStateWait;
        this.imageAll = imageAll;
        this.imageCheckbox = imageCheckbox;
        this.imageIcon = imageIcon;
        this.imageRefresh = imageRefresh;
        this.imageStateWait = imageStateWait;
        this.layoutInfo = layoutInfo;
        this.layoutTime = layoutTime;
        this.layoutTip = layoutTip;
        // Declared as plain View, so the layout can use any view class under this id without a
        // cast failing in bind.
        this.line = line;
        // Any adapter or layout manager is set by the caller; this only holds the RecyclerView
        // found by id.
        this.list = list;
        this.llChooseAndroid = llChooseAndroid;
        this.llEmpty = llEmpty;
        this.mtAppName = mtAppName;
        this.rlAudio = rlAudio;
        this.rlCalendar = rlCalendar;
        this.rlContact = rlContact;
        this.rlDocument = rlDocument;
        this.rlImage = rlImage;
        this.rlVideo = rlVideo;
        this.rvButtomInfo = rvButtomInfo;
        this.selectAll = selectAll;
        this.selectContainer = selectContainer;
        this.selectDoneButton = selectDoneButton;
        // Unlike the other fields, this is the root itself and not a child found by id.
        this.sendSelect = sendSelect;
        this.sizeInfo = sizeInfo;
        this.sizeInfoWarning = sizeInfoWarning;
        this.sizeTip = sizeTip;
        this.switchImage = switchImage;
        this.switchText = switchText;
        this.textContent = textContent;
        this.textName = textName;
        this.timeInfo = timeInfo;
        this.timeTip = timeTip;
        // Holds the androidx appcompat Toolbar type, not android.widget.Toolbar, so the layout
        // element must be that class or a subclass of it.
        this.toolbar = toolbar;
        this.topLayout = topLayout;
        this.tvAuthorizeAll = tvAuthorizeAll;
        this.videoCheckbox = videoCheckbox;
        this.videoContent = videoContent;
        this.videoIcon = videoIcon;
        this.videoName = videoName;
    }

    /**
     * Narrows the return type of ViewBinding.getRoot from View to RelativeLayout, so callers can
     * use RelativeLayout methods without a cast.
     */
    @Override
    public RelativeLayout getRoot() {
        // This is the view a fragment would hand back as its content view; the binding holds no
        // other root.
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment. With a null parent, LayoutInflater creates no
     * layout params for the root element, so the root's layout_* attributes take effect only once
     * some container adds it and supplies params.
     */
    public static FragmentSendBasicDataSelectBinding inflate(LayoutInflater inflater) {
        // Delegates with parent null and attachToParent false, which is the only combination where
        // a null parent is allowed.
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, because it is then
     * dereferenced to add the view. When attachToParent is false, parent may be null, or may be
     * given only so the root gets layout params suited to that container.
     */
    public static FragmentSendBasicDataSelectBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. With attachment, LayoutInflater returns the
        // parent instead of the inflated root, and bind would then search the wrong view and cast
        // the parent to RelativeLayout. Passing parent here still lets the inflater create layout
        // params that match it.
        View root = inflater.inflate(R.layout.fragment_send_basic_data_select, parent, false);
        // Attaching is done by hand so that root stays the inflated layout's top view whatever the
        // flag is.
        if (attachToParent) {
            // Adding happens before bind. If bind then throws for a missing view, the half-usable
            // root stays attached to parent.
            parent.addView(root);
        }
        // Any failure to find a required child surfaces here as bind's NullPointerException.
        return bind(root);
    }

    /**
     * Precondition: rootView is the top view of this layout, a RelativeLayout holding every
     * required id below it. A null rootView fails at the first lookup. A root of another type
     * fails with ClassCastException at the sendSelect cast, but only if every lookup before that
     * point succeeded; otherwise the missing-view exception comes first. So the order of lookups
     * decides which error a broken layout reports.
     */
    public static FragmentSendBasicDataSelectBinding bind(View rootView) {
        // Each required view is looked up in turn; the first missing one breaks out
        // and its resource name is reported below.
        int id;
        // Labeled block: a break skips the return at the end of the block and falls through to the
        // error path, with id still holding the id of the lookup that failed. Example: if
        // app_checkbox is found but app_content is not, id was set to R.id.app_content just before
        // the break, so the message names app_content.
        missingId: {
            id = R.id.app_checkbox;
            // ViewBindings.findChildViewById searches the root's children and their subtrees, not
            // the root itself, and returns null when nothing matches. Its result is generic, so
            // the cast to ImageView happens at this assignment: a view of another class under this
            // id throws ClassCastException here, not the missing-view exception.
            ImageView appCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (appCheckbox == null) {
                break missingId;
            }

            id = R.id.app_content;
            // A TextView subclass, such as a Button, placed under this id would also pass the
            // implicit cast; only classes outside the TextView hierarchy fail.
            TextView appContent = ViewBindings.findChildViewById(rootView, id);
            if (appContent == null) {
                break missingId;
            }

            id = R.id.app_icon;
            ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
            if (appIcon == null) {
                break missingId;
            }

            id = R.id.audio_checkbox;
            ImageView audioCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (audioCheckbox == null) {
                break missingId;
            }

            id = R.id.audio_content;
            TextView audioContent = ViewBindings.findChildViewById(rootView, id);
            if (audioContent == null) {
                break missingId;
            }

            id = R.id.audio_icon;
            ImageView audioIcon = ViewBindings.findChildViewById(rootView, id);
            if (audioIcon == null) {
                break missingId;
            }

            id = R.id.audio_name;
            TextView audioName = ViewBindings.findChildViewById(rootView, id);
            if (audioName == null) {
                break missingId;
            }

            id = R.id.audio_state_wait;
            // Must be a LottieAnimationView or a subclass in the layout. A plain ImageView under
            // this id passes the null check but fails the implicit cast on assignment.
            LottieAnimationView audioStateWait = ViewBindings.findChildViewById(rootView, id);
            if (audioStateWait == null) {
                break missingId;
            }

            id = R.id.calendar_checkbox;
            ImageView calendarCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (calendarCheckbox == null) {
                break missingId;
            }

            id = R.id.calendar_content;
            TextView calendarContent = ViewBindings.findChildViewById(rootView, id);
            if (calendarContent == null) {
                break missingId;
            }

            id = R.id.calendar_icon;
            ImageView calendarIcon = ViewBindings.findChildViewById(rootView, id);
            if (calendarIcon == null) {
                break missingId;
            }

            id = R.id.calendar_name;
            TextView calendarName = ViewBindings.findChildViewById(rootView, id);
            if (calendarName == null) {
                break missingId;
            }

            id = R.id.contact_checkbox;
            ImageView contactCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (contactCheckbox == null) {
                break missingId;
            }

            id = R.id.contact_content;
            TextView contactContent = ViewBindings.findChildViewById(rootView, id);
            if (contactContent == null) {
                break missingId;
            }

            id = R.id.contact_icon;
            ImageView contactIcon = ViewBindings.findChildViewById(rootView, id);
            if (contactIcon == null) {
                break missingId;
            }

            id = R.id.contact_name;
            TextView contactName = ViewBindings.findChildViewById(rootView, id);
            if (contactName == null) {
                break missingId;
            }

            id = R.id.document_checkbox;
            ImageView documentCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (documentCheckbox == null) {
                break missingId;
            }

            id = R.id.document_content;
            TextView documentContent = ViewBindings.findChildViewById(rootView, id);
            if (documentContent == null) {
                break missingId;
            }

            id = R.id.document_icon;
            ImageView documentIcon = ViewBindings.findChildViewById(rootView, id);
            if (documentIcon == null) {
                break missingId;
            }

            id = R.id.document_name;
            TextView documentName = ViewBindings.findChildViewById(rootView, id);
            if (documentName == null) {
                break missingId;
            }

            id = R.id.document_state_wait;
            // Same Lottie type rule as audio_state_wait; the lookup order here only changes which
            // id is reported first when several are missing.
            LottieAnimationView documentStateWait = ViewBindings.findChildViewById(rootView, id);
            if (documentStateWait == null) {
                break missingId;
            }

            id = R.id.image_all;
            ImageView imageAll = ViewBindings.findChildViewById(rootView, id);
            if (imageAll == null) {
                break missingId;
            }

            id = R.id.image_checkbox;
            ImageView imageCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (imageCheckbox == null) {
                break missingId;
            }

            id = R.id.image_icon;
            ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageIcon == null) {
                break missingId;
            }

            id = R.id.image_refresh;
            ImageView imageRefresh = ViewBindings.findChildViewById(rootView, id);
            if (imageRefresh == null) {
                break missingId;
            }

            id = R.id.image_state_wait;
            LottieAnimationView imageStateWait = ViewBindings.findChildViewById(rootView, id);
            if (imageStateWait == null) {
                break missingId;
            }

            id = R.id.layout_info;
            LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutInfo == null) {
                break missingId;
            }

            id = R.id.layout_time;
            LinearLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
            if (layoutTime == null) {
                break missingId;
            }

            id = R.id.layout_tip;
            LinearLayout layoutTip = ViewBindings.findChildViewById(rootView, id);
            if (layoutTip == null) {
                break missingId;
            }

            id = R.id.line;
            // Because the target type is View, any element under this id satisfies the cast. Only
            // its absence stops binding.
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.list;
            // If several views in the tree share this id, findViewById returns the first match in
            // its traversal, so the binding holds just one of them.
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.ll_choose_android;
            // This element must be a RelativeLayout in the layout even though its name starts with
            // ll; the declared type, not the name, decides the cast.
            RelativeLayout llChooseAndroid = ViewBindings.findChildViewById(rootView, id);
            if (llChooseAndroid == null) {
                break missingId;
            }

            id = R.id.ll_empty;
            LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
            if (llEmpty == null) {
                break missingId;
            }

            id = R.id.mt_app_name;
            TextView mtAppName = ViewBindings.findChildViewById(rootView, id);
            if (mtAppName == null) {
                break missingId;
            }

            id = R.id.rl_audio;
            RelativeLayout rlAudio = ViewBindings.findChildViewById(rootView, id);
            if (rlAudio == null) {
                break missingId;
            }

            id = R.id.rl_calendar;
            RelativeLayout rlCalendar = ViewBindings.findChildViewById(rootView, id);
            if (rlCalendar == null) {
                break missingId;
            }

            id = R.id.rl_contact;
            RelativeLayout rlContact = ViewBindings.findChildViewById(rootView, id);
            if (rlContact == null) {
                break missingId;
            }

            id = R.id.rl_document;
            RelativeLayout rlDocument = ViewBindings.findChildViewById(rootView, id);
            if (rlDocument == null) {
                break missingId;
            }

            id = R.id.rl_image;
            RelativeLayout rlImage = ViewBindings.findChildViewById(rootView, id);
            if (rlImage == null) {
                break missingId;
            }

            id = R.id.rl_video;
            RelativeLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
            if (rlVideo == null) {
                break missingId;
            }

            id = R.id.rv_buttom_info;
            LinearLayout rvButtomInfo = ViewBindings.findChildViewById(rootView, id);
            if (rvButtomInfo == null) {
                break missingId;
            }

            id = R.id.select_all;
            TextView selectAll = ViewBindings.findChildViewById(rootView, id);
            if (selectAll == null) {
                break missingId;
            }

            id = R.id.select_container;
            RelativeLayout selectContainer = ViewBindings.findChildViewById(rootView, id);
            if (selectContainer == null) {
                break missingId;
            }

            id = R.id.select_done_button;
            // Button extends TextView, so a plain TextView under this id fails the cast, while a
            // Button subclass passes.
            Button selectDoneButton = ViewBindings.findChildViewById(rootView, id);
            if (selectDoneButton == null) {
                break missingId;
            }

            // No lookup is done because this is the root. The cast runs here, in the middle of the
            // checks: a non-RelativeLayout root throws ClassCastException at this point, and any
            // ids checked after this line are never reported.
            RelativeLayout sendSelect = (RelativeLayout) rootView;

            id = R.id.size_info;
            TextView sizeInfo = ViewBindings.findChildViewById(rootView, id);
            if (sizeInfo == null) {
                break missingId;
            }

            id = R.id.size_info_warning;
            TextView sizeInfoWarning = ViewBindings.findChildViewById(rootView, id);
            if (sizeInfoWarning == null) {
                break missingId;
            }

            id = R.id.size_tip;
            TextView sizeTip = ViewBindings.findChildViewById(rootView, id);
            if (sizeTip == null) {
                break missingId;
            }

            id = R.id.switch_image;
            ImageView switchImage = ViewBindings.findChildViewById(rootView, id);
            if (switchImage == null) {
                break missingId;
            }

            id = R.id.switch_text;
            TextView switchText = ViewBindings.findChildViewById(rootView, id);
            if (switchText == null) {
                break missingId;
            }

            id = R.id.text_content;
            TextView textContent = ViewBindings.findChildViewById(rootView, id);
            if (textContent == null) {
                break missingId;
            }

            id = R.id.text_name;
            TextView textName = ViewBindings.findChildViewById(rootView, id);
            if (textName == null) {
                break missingId;
            }

            id = R.id.time_info;
            TextView timeInfo = ViewBindings.findChildViewById(rootView, id);
            if (timeInfo == null) {
                break missingId;
            }

            id = R.id.time_tip;
            TextView timeTip = ViewBindings.findChildViewById(rootView, id);
            if (timeTip == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // The implicit cast targets the appcompat Toolbar imported above, so a framework
            // android.widget.Toolbar in the layout throws ClassCastException.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.top_layout;
            RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.tv_authorize_all;
            TextView tvAuthorizeAll = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthorizeAll == null) {
                break missingId;
            }

            id = R.id.video_checkbox;
            ImageView videoCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (videoCheckbox == null) {
                break missingId;
            }

            id = R.id.video_content;
            TextView videoContent = ViewBindings.findChildViewById(rootView, id);
            if (videoContent == null) {
                break missingId;
            }

            id = R.id.video_icon;
            ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
            if (videoIcon == null) {
                break missingId;
            }

            id = R.id.video_name;
            TextView videoName = ViewBindings.findChildViewById(rootView, id);
            if (videoName == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null, so every field of the new binding
            // is non-null. rootView is cast again; this cannot fail because the same cast at
            // sendSelect already succeeded.
            return new FragmentSendBasicDataSelectBinding((RelativeLayout) rootView, appCheckbox,
                    appContent, appIcon, audioCheckbox, audioContent, audioIcon, audioName,
                    audioStateWait, calendarCheckbox, calendarContent, calendarIcon, calendarName,
                    contactCheckbox, contactContent, contactIcon, contactName, documentCheckbox,
                    documentContent, documentIcon, documentName, documentStateWait, imageAll,
                    imageCheckbox, imageIcon, imageRefresh, imageStateWait, layoutInfo, layoutTime,
                    layoutTip, line, list, llChooseAndroid, llEmpty, mtAppName, rlAudio, rlCalendar,
                    rlContact, rlDocument, rlImage, rlVideo, rvButtomInfo, selectAll,
                    selectContainer, selectDoneButton, sendSelect, sizeInfo, sizeInfoWarning,
                    sizeTip, switchImage, switchText, textContent, textName, timeInfo, timeTip,
                    toolbar, topLayout, tvAuthorizeAll, videoCheckbox, videoContent, videoIcon,
                    videoName);
        }
        // Reached only through a break, so id always holds the resource id of the first missing
        // view and getResourceName can resolve it. It returns the full name in package:type/entry
        // form, for example ending in id/app_content, rather than the bare entry.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException, not as a checked exception, so callers of inflate and
        // bind are not forced to handle it. Only the first missing id is reported, even when
        // several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
