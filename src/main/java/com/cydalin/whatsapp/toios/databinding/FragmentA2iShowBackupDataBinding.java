/*
 * Inflates or wraps the fragment_a2i_show_backup_data layout and resolves each id-bearing view in
 * it into a typed public field, so callers reach its check boxes, CircleProgressBar widgets,
 * labels, image views and containers without doing their own lookups. Both inflate overloads
 * funnel into bind, which looks up every required id in a fixed order and stops at the first one
 * that is absent, turning that id's resource name into an exception. When all lookups succeed,
 * bind hands the views to the private constructor. The resulting object only holds final
 * references set once, and getRoot returns the same LinearLayout that bind received.
 */
package com.cydalin.whatsapp.toios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.whatsapp.toios.R;

import mt.cydalin.baselibrary.widget.CircleProgressBar;

/**
 * The constructor is private, so an instance can only be obtained through bind, directly or via
 * inflate. An instance therefore exists only when all fifty-four looked-up views were found and
 * each matched its declared type.
 */
public final class FragmentA2iShowBackupDataBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. Its type is LinearLayout because bind casts
     * the view it is given. If the layout's top element is some other class, bind fails with
     * ClassCastException, and only after every child lookup has already passed.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Like every public field here, it is assigned once in the constructor and never reassigned.
     * It is filled from the view whose id maps to the field name, here R.id.bill_tips, so it is
     * non-null for the life of the binding.
     */
    @NonNull
    public final TextView billTips;

    /**
     * Comes from R.id.btn_submit. Listeners or state set on it act on the live widget in the
     * hierarchy and are not recorded by this class.
     */
    @NonNull
    public final Button btnSubmit;

    /**
     * The twelve check boxes use camelCase ids identical to their field names, such as
     * R.id.cbCheckTransCallLogs. Their checked state lives in the widgets themselves, so reading a
     * selection means querying these fields each time.
     */
    @NonNull
    public final CheckBox cbCheckTransCallLogs;

    @NonNull
    public final CheckBox cbCheckTransContacts;

    @NonNull
    public final CheckBox cbCheckWaAudios;

    @NonNull
    public final CheckBox cbCheckWaBigGif;

    @NonNull
    public final CheckBox cbCheckWaEmojis;

    @NonNull
    public final CheckBox cbCheckWaFiles;

    @NonNull
    public final CheckBox cbCheckWaGif;

    @NonNull
    public final CheckBox cbCheckWaLocation;

    @NonNull
    public final CheckBox cbCheckWaPhoto;

    @NonNull
    public final CheckBox cbCheckWaTxt;

    @NonNull
    public final CheckBox cbCheckWaVideos;

    @NonNull
    public final CheckBox cbCheckWaVoice;

    /**
     * The nine CircleProgressBar fields use snake_case ids, such as R.id.cp_trans_text. bind
     * assigns the lookup result to a variable of this declared type. If the layout places a
     * different view class under one of these ids, bind throws ClassCastException instead of
     * reaching its missing-view message.
     */
    @NonNull
    public final CircleProgressBar cpTransText;

    @NonNull
    public final CircleProgressBar cpTransferAnimatedGif;

    @NonNull
    public final CircleProgressBar cpTransferAudio;

    @NonNull
    public final CircleProgressBar cpTransferEmoji;

    @NonNull
    public final CircleProgressBar cpTransferFile;

    @NonNull
    public final CircleProgressBar cpTransferLocation;

    @NonNull
    public final CircleProgressBar cpTransferPhoto;

    @NonNull
    public final CircleProgressBar cpTransferVideo;

    @NonNull
    public final CircleProgressBar cpTransferVoiceNotes;

    /**
     * The three image views mix id styles: R.id.ivTransCallLogs and R.id.ivTransContacts are
     * camelCase, while R.id.iv_wa_big_gif is snake_case.
     */
    @NonNull
    public final ImageView ivTransCallLogs;

    @NonNull
    public final ImageView ivTransContacts;

    @NonNull
    public final ImageView ivWaBigGif;

    /**
     * The seventeen TextView fields also mix camelCase ids (tvChooseTime) and snake_case ids
     * (tv_trans_text). When an id is renamed in the layout, the matching R.id reference in bind
     * has to change with it, otherwise the build cannot resolve it.
     */
    @NonNull
    public final TextView tvChooseTime;

    @NonNull
    public final TextView tvOtherDatabasesTitle;

    @NonNull
    public final TextView tvSelectAll;

    @NonNull
    public final TextView tvTransCallLogs;

    @NonNull
    public final TextView tvTransContacts;

    @NonNull
    public final TextView tvTransText;

    @NonNull
    public final TextView tvTransferAnimatedGif;

    @NonNull
    public final TextView tvTransferAudio;

    @NonNull
    public final TextView tvTransferEmoji;

    @NonNull
    public final TextView tvTransferFile;

    @NonNull
    public final TextView tvTransferLocation;

    @NonNull
    public final TextView tvTransferPhoto;

    @NonNull
    public final TextView tvTransferVideo;

    @NonNull
    public final TextView tvTransferVoiceNotes;

    @NonNull
    public final TextView tvWACallLogsDetail;

    @NonNull
    public final TextView tvWAContactDetail;

    @NonNull
    public final TextView tvWaBigGif;

    /**
     * The nine LinearLayout containers are looked up by camelCase ids. Each must be a LinearLayout
     * or a subclass of it in the layout, because bind casts the lookup result to this type.
     */
    @NonNull
    public final LinearLayout viewAudios;

    @NonNull
    public final LinearLayout viewEmojis;

    @NonNull
    public final LinearLayout viewFiles;

    @NonNull
    public final LinearLayout viewGif;

    @NonNull
    public final LinearLayout viewPhotos;

    /**
     * The three RelativeLayout containers (viewTransCallLogs, viewTransContacts, viewWaBigGif)
     * follow the same rule with RelativeLayout. If the element is changed to another layout class,
     * this declared type has to change as well.
     */
    @NonNull
    public final RelativeLayout viewTransCallLogs;

    @NonNull
    public final RelativeLayout viewTransContacts;

    @NonNull
    public final LinearLayout viewTxt;

    @NonNull
    public final LinearLayout viewVideos;

    @NonNull
    public final LinearLayout viewVoice;

    @NonNull
    public final RelativeLayout viewWaBigGif;

    /**
     * The parameter order mirrors the field order and must match the argument list in bind
     * exactly. Many neighbouring parameters share a type, such as the twelve CheckBoxes, so a
     * swapped argument would still compile and silently bind the wrong widget to a field.
     */
    private FragmentA2iShowBackupDataBinding(@NonNull LinearLayout rootView, @NonNull TextView billTips,
            @NonNull Button btnSubmit, @NonNull CheckBox cbCheckTransCallLogs,
            @NonNull CheckBox cbCheckTransContacts, @NonNull CheckBox cbCheckWaAudios,
            @NonNull CheckBox cbCheckWaBigGif, @NonNull CheckBox cbCheckWaEmojis,
            @NonNull CheckBox cbCheckWaFiles, @NonNull CheckBox cbCheckWaGif,
            @NonNull CheckBox cbCheckWaLocation, @NonNull CheckBox cbCheckWaPhoto,
            @NonNull CheckBox cbCheckWaTxt, @NonNull CheckBox cbCheckWaVideos,
            @NonNull CheckBox cbCheckWaVoice, @NonNull CircleProgressBar cpTransText,
            @NonNull CircleProgressBar cpTransferAnimatedGif, @NonNull CircleProgressBar cpTransferAudio,
            @NonNull CircleProgressBar cpTransferEmoji, @NonNull CircleProgressBar cpTransferFile,
            @NonNull CircleProgressBar cpTransferLocation, @NonNull CircleProgressBar cpTransferPhoto,
            @NonNull CircleProgressBar cpTransferVideo, @NonNull CircleProgressBar cpTransferVoiceNotes,
            @NonNull ImageView ivTransCallLogs, @NonNull ImageView ivTransContacts,
            @NonNull ImageView ivWaBigGif, @NonNull TextView tvChooseTime,
            @NonNull TextView tvOtherDatabasesTitle, @NonNull TextView tvSelectAll,
            @NonNull TextView tvTransCallLogs, @NonNull TextView tvTransContacts,
            @NonNull TextView tvTransText, @NonNull TextView tvTransferAnimatedGif,
            @NonNull TextView tvTransferAudio, @NonNull TextView tvTransferEmoji,
            @NonNull TextView tvTransferFile, @NonNull TextView tvTransferLocation,
            @NonNull TextView tvTransferPhoto, @NonNull TextView tvTransferVideo,
            @NonNull TextView tvTransferVoiceNotes, @NonNull TextView tvWACallLogsDetail,
            @NonNull TextView tvWAContactDetail, @NonNull TextView tvWaBigGif,
            @NonNull LinearLayout viewAudios, @NonNull LinearLayout viewEmojis,
            @NonNull LinearLayout viewFiles, @NonNull LinearLayout viewGif,
            @NonNull LinearLayout viewPhotos, @NonNull RelativeLayout viewTransCallLogs,
            @NonNull RelativeLayout viewTransContacts, @NonNull LinearLayout viewTxt,
            @NonNull LinearLayout viewVideos, @NonNull LinearLayout viewVoice,
            @NonNull RelativeLayout viewWaBigGif) {
        // These are plain reference assignments: no view is read or modified. Constructing the
        // binding therefore has no effect on the view hierarchy itself.
        this.rootView = rootView;
        this.billTips = billTips;
        this.btnSubmit = btnSubmit;
        this.cbCheckTransCallLogs = cbCheckTransCallLogs;
        this.cbCheckTransContacts = cbCheckTransContacts;
        this.cbCheckWaAudios = cbCheckWaAudios;
        this.cbCheckWaBigGif = cbCheckWaBigGif;
        this.cbCheckWaEmojis = cbCheckWaEmojis;
        this.cbCheckWaFiles = cbCheckWaFiles;
        this.cbCheckWaGif = cbCheckWaGif;
        this.cbCheckWaLocation = cbCheckWaLocation;
        this.cbCheckWaPhoto = cbCheckWaPhoto;
        this.cbCheckWaTxt = cbCheckWaTxt;
        this.cbCheckWaVideos = cbCheckWaVideos;
        this.cbCheckWaVoice = cbCheckWaVoice;
        this.cpTransText = cpTransText;
        this.cpTransferAnimatedGif = cpTransferAnimatedGif;
        this.cpTransferAudio = cpTransferAudio;
        this.cpTransferEmoji = cpTransferEmoji;
        this.cpTransferFile = cpTransferFile;
        this.cpTransferLocation = cpTransferLocation;
        this.cpTransferPhoto = cpTransferPhoto;
        this.cpTransferVideo = cpTransferVideo;
        this.cpTransferVoiceNotes = cpTransferVoiceNotes;
        this.ivTransCallLogs = ivTransCallLogs;
        this.ivTransContacts = ivTransContacts;
        this.ivWaBigGif = ivWaBigGif;
        this.tvChooseTime = tvChooseTime;
        this.tvOtherDatabasesTitle = tvOtherDatabasesTitle;
        this.tvSelectAll = tvSelectAll;
        this.tvTransCallLogs = tvTransCallLogs;
        this.tvTransContacts = tvTransContacts;
        this.tvTransText = tvTransText;
        this.tvTransferAnimatedGif = tvTransferAnimatedGif;
        this.tvTransferAudio = tvTransferAudio;
        this.tvTransferEmoji = tvTransferEmoji;
        this.tvTransferFile = tvTransferFile;
        this.tvTransferLocation = tvTransferLocation;
        this.tvTransferPhoto = tvTransferPhoto;
        this.tvTransferVideo = tvTransferVideo;
        this.tvTransferVoiceNotes = tvTransferVoiceNotes;
        this.tvWACallLogsDetail = tvWACallLogsDetail;
        this.tvWAContactDetail = tvWAContactDetail;
        this.tvWaBigGif = tvWaBigGif;
        this.viewAudios = viewAudios;
        this.viewEmojis = viewEmojis;
        this.viewFiles = viewFiles;
        this.viewGif = viewGif;
        this.viewPhotos = viewPhotos;
        this.viewTransCallLogs = viewTransCallLogs;
        this.viewTransContacts = viewTransContacts;
        this.viewTxt = viewTxt;
        this.viewVideos = viewVideos;
        this.viewVoice = viewVoice;
        this.viewWaBigGif = viewWaBigGif;
    }

    /**
     * Returns the very view that bind was given, not a copy. When inflate attaches to a parent,
     * this is the inflated child that was added, never the parent.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attaching. Under LayoutInflater's known behaviour, the root
     * element's layout_ attributes are then not turned into LayoutParams, so the caller decides
     * how the returned root is sized when it is placed.
     */
    @NonNull
    public static FragmentA2iShowBackupDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Use this overload when the layout should receive LayoutParams from a known parent. That is
     * needed, for example, when producing a fragment's view inside a container.
     */
    @NonNull
    public static FragmentA2iShowBackupDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attachToRoot argument is always false, even when attaching is requested. With true,
        // LayoutInflater would return the parent instead of the layout's own root, and bind needs
        // that root. The parent is still passed so the root's LayoutParams are built for the
        // parent's type.
        View root = inflater.inflate(R.layout.fragment_a2i_show_backup_data, parent, false);
        // Attaching is done by hand after inflation. When attachToParent is true, parent must be
        // non-null, otherwise addView is called on null and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate overloads end here, so the missing-view and type checks in bind apply to
        // freshly inflated views as well.
        return bind(root);
    }

    /**
     * Accepts any view already inflated from this layout, such as a view produced elsewhere. It
     * performs no inflation and does not attach anything.
     */
    @NonNull
    public static FragmentA2iShowBackupDataBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported below.
        int id;
        // Each step writes id before it searches, so a break always leaves id holding the lookup
        // that failed. For example, if bill_tips is found but btn_submit is not, the second check
        // breaks with id equal to R.id.btn_submit. The remaining fifty-two lookups are skipped,
        // and only that name is reported.
        missingId: {
            id = R.id.bill_tips;
            // ViewBindings.findChildViewById searches below rootView for the id and yields null
            // when nothing carries it. Its generic result is cast to TextView on assignment.
            TextView billTips = ViewBindings.findChildViewById(rootView, id);
            if (billTips == null) {
                break missingId;
            }

            id = R.id.btn_submit;
            Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.cbCheckTransCallLogs;
            CheckBox cbCheckTransCallLogs = ViewBindings.findChildViewById(rootView, id);
            if (cbCheckTransCallLogs == null) {
                break missingId;
            }

            id = R.id.cbCheckTransContacts;
            CheckBox cbCheckTransContacts = ViewBindings.findChildViewById(rootView, id);
            if (cbCheckTransContacts == null) {
                break missingId;
            }

            id = R.id.cbCheckWaAudios;
            CheckBox cbCheckWaAudios = ViewBindings.findChildViewById(rootView, id);
            if (cbCheckWaAudios == null) {
                break missingId;
            }

            id = R.id.cbCheckWaBigGif;
            CheckBox cbCheckWaBigGif = ViewBindings.findChildViewById(rootView, id);
            if (cbCheckWaBigGif == null) {
                break missingId;
            }

            id = R.id.cbCheckWaEmojis;
            CheckBox cbCheckWaEmojis = ViewBindings.findChildViewById(rootView, id);
            if (cbCheckWaEmojis == null) {
                break missingId;
            }

            id = R.id.cbCheckWaFiles;
            CheckBox cbCheckWaFiles = ViewBindings.findChildViewById(rootView, id);
            if (cbCheckWaFiles == null) {
                break missingId;
            }

            id = R.id.cbCheckWaGif;
            CheckBox cbCheckWaGif = ViewBindings.findChildViewById(rootView, id);
            if (cbCheckWaGif == null) {
                break missingId;
            }

            id = R.id.cbCheckWaLocation;
            CheckBox cbCheckWaLocation = ViewBindings.findChildViewById(rootView, id);
            if (cbCheckWaLocation == null) {
                break missingId;
            }

            id = R.id.cbCheckWaPhoto;
            CheckBox cbCheckWaPhoto = ViewBindings.findChildViewById(rootView, id);
            if (cbCheckWaPhoto == null) {
                break missingId;
            }

            id = R.id.cbCheckWaTxt;
            CheckBox cbCheckWaTxt = ViewBindings.findChildViewById(rootView, id);
            if (cbCheckWaTxt == null) {
                break missingId;
            }

            id = R.id.cbCheckWaVideos;
            CheckBox cbCheckWaVideos = ViewBindings.findChildViewById(rootView, id);
            if (cbCheckWaVideos == null) {
                break missingId;
            }

            id = R.id.cbCheckWaVoice;
            CheckBox cbCheckWaVoice = ViewBindings.findChildViewById(rootView, id);
            if (cbCheckWaVoice == null) {
                break missingId;
            }

            // From here the CircleProgressBar lookups begin. A view under this id that is not a
            // CircleProgressBar fails on the assignment cast, not through the null check.
            id = R.id.cp_trans_text;
            CircleProgressBar cpTransText = ViewBindings.findChildViewById(rootView, id);
            if (cpTransText == null) {
                break missingId;
            }

            id = R.id.cp_transfer_animated_gif;
            CircleProgressBar cpTransferAnimatedGif = ViewBindings.findChildViewById(rootView, id);
            if (cpTransferAnimatedGif == null) {
                break missingId;
            }

            id = R.id.cp_transfer_audio;
            CircleProgressBar cpTransferAudio = ViewBindings.findChildViewById(rootView, id);
            if (cpTransferAudio == null) {
                break missingId;
            }

            id = R.id.cp_transfer_emoji;
            CircleProgressBar cpTransferEmoji = ViewBindings.findChildViewById(rootView, id);
            if (cpTransferEmoji == null) {
                break missingId;
            }

            id = R.id.cp_transfer_file;
            CircleProgressBar cpTransferFile = ViewBindings.findChildViewById(rootView, id);
            if (cpTransferFile == null) {
                break missingId;
            }

            id = R.id.cp_transfer_location;
            CircleProgressBar cpTransferLocation = ViewBindings.findChildViewById(rootView, id);
            if (cpTransferLocation == null) {
                break missingId;
            }

            id = R.id.cp_transfer_photo;
            CircleProgressBar cpTransferPhoto = ViewBindings.findChildViewById(rootView, id);
            if (cpTransferPhoto == null) {
                break missingId;
            }

            id = R.id.cp_transfer_video;
            CircleProgressBar cpTransferVideo = ViewBindings.findChildViewById(rootView, id);
            if (cpTransferVideo == null) {
                break missingId;
            }

            id = R.id.cp_transfer_voice_notes;
            CircleProgressBar cpTransferVoiceNotes = ViewBindings.findChildViewById(rootView, id);
            if (cpTransferVoiceNotes == null) {
                break missingId;
            }

            // The first of three ImageView lookups. Their order here only decides which id is
            // reported first when several are missing.
            id = R.id.ivTransCallLogs;
            ImageView ivTransCallLogs = ViewBindings.findChildViewById(rootView, id);
            if (ivTransCallLogs == null) {
                break missingId;
            }

            id = R.id.ivTransContacts;
            ImageView ivTransContacts = ViewBindings.findChildViewById(rootView, id);
            if (ivTransContacts == null) {
                break missingId;
            }

            id = R.id.iv_wa_big_gif;
            ImageView ivWaBigGif = ViewBindings.findChildViewById(rootView, id);
            if (ivWaBigGif == null) {
                break missingId;
            }

            // The TextView lookups follow the constructor's parameter order. Keeping bind, the
            // constructor and the field list in the same sequence makes any mismatch between them
            // easier to spot.
            id = R.id.tvChooseTime;
            TextView tvChooseTime = ViewBindings.findChildViewById(rootView, id);
            if (tvChooseTime == null) {
                break missingId;
            }

            id = R.id.tvOtherDatabasesTitle;
            TextView tvOtherDatabasesTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherDatabasesTitle == null) {
                break missingId;
            }

            id = R.id.tvSelectAll;
            TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectAll == null) {
                break missingId;
            }

            id = R.id.tvTransCallLogs;
            TextView tvTransCallLogs = ViewBindings.findChildViewById(rootView, id);
            if (tvTransCallLogs == null) {
                break missingId;
            }

            id = R.id.tvTransContacts;
            TextView tvTransContacts = ViewBindings.findChildViewById(rootView, id);
            if (tvTransContacts == null) {
                break missingId;
            }

            id = R.id.tv_trans_text;
            TextView tvTransText = ViewBindings.findChildViewById(rootView, id);
            if (tvTransText == null) {
                break missingId;
            }

            id = R.id.tv_transfer_animated_gif;
            TextView tvTransferAnimatedGif = ViewBindings.findChildViewById(rootView, id);
            if (tvTransferAnimatedGif == null) {
                break missingId;
            }

            id = R.id.tv_transfer_audio;
            TextView tvTransferAudio = ViewBindings.findChildViewById(rootView, id);
            if (tvTransferAudio == null) {
                break missingId;
            }

            id = R.id.tv_transfer_emoji;
            TextView tvTransferEmoji = ViewBindings.findChildViewById(rootView, id);
            if (tvTransferEmoji == null) {
                break missingId;
            }

            id = R.id.tv_transfer_file;
            TextView tvTransferFile = ViewBindings.findChildViewById(rootView, id);
            if (tvTransferFile == null) {
                break missingId;
            }

            id = R.id.tv_transfer_location;
            TextView tvTransferLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvTransferLocation == null) {
                break missingId;
            }

            id = R.id.tv_transfer_photo;
            TextView tvTransferPhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvTransferPhoto == null) {
                break missingId;
            }

            id = R.id.tv_transfer_video;
            TextView tvTransferVideo = ViewBindings.findChildViewById(rootView, id);
            if (tvTransferVideo == null) {
                break missingId;
            }

            id = R.id.tv_transfer_voice_notes;
            TextView tvTransferVoiceNotes = ViewBindings.findChildViewById(rootView, id);
            if (tvTransferVoiceNotes == null) {
                break missingId;
            }

            id = R.id.tvWACallLogsDetail;
            TextView tvWACallLogsDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvWACallLogsDetail == null) {
                break missingId;
            }

            id = R.id.tvWAContactDetail;
            TextView tvWAContactDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvWAContactDetail == null) {
                break missingId;
            }

            id = R.id.tv_wa_big_gif;
            TextView tvWaBigGif = ViewBindings.findChildViewById(rootView, id);
            if (tvWaBigGif == null) {
                break missingId;
            }

            // The container lookups come last. A missing view here is reported only after every
            // earlier id was already found.
            id = R.id.viewAudios;
            LinearLayout viewAudios = ViewBindings.findChildViewById(rootView, id);
            if (viewAudios == null) {
                break missingId;
            }

            id = R.id.viewEmojis;
            LinearLayout viewEmojis = ViewBindings.findChildViewById(rootView, id);
            if (viewEmojis == null) {
                break missingId;
            }

            id = R.id.viewFiles;
            LinearLayout viewFiles = ViewBindings.findChildViewById(rootView, id);
            if (viewFiles == null) {
                break missingId;
            }

            id = R.id.viewGif;
            LinearLayout viewGif = ViewBindings.findChildViewById(rootView, id);
            if (viewGif == null) {
                break missingId;
            }

            id = R.id.viewPhotos;
            LinearLayout viewPhotos = ViewBindings.findChildViewById(rootView, id);
            if (viewPhotos == null) {
                break missingId;
            }

            // This lookup must yield a RelativeLayout, unlike its LinearLayout neighbours. An
            // element of another class under viewTransCallLogs fails the cast.
            id = R.id.viewTransCallLogs;
            RelativeLayout viewTransCallLogs = ViewBindings.findChildViewById(rootView, id);
            if (viewTransCallLogs == null) {
                break missingId;
            }

            id = R.id.viewTransContacts;
            RelativeLayout viewTransContacts = ViewBindings.findChildViewById(rootView, id);
            if (viewTransContacts == null) {
                break missingId;
            }

            id = R.id.viewTxt;
            LinearLayout viewTxt = ViewBindings.findChildViewById(rootView, id);
            if (viewTxt == null) {
                break missingId;
            }

            id = R.id.viewVideos;
            LinearLayout viewVideos = ViewBindings.findChildViewById(rootView, id);
            if (viewVideos == null) {
                break missingId;
            }

            id = R.id.viewVoice;
            LinearLayout viewVoice = ViewBindings.findChildViewById(rootView, id);
            if (viewVoice == null) {
                break missingId;
            }

            // This is the final check. Only when it passes does control reach the constructor
            // call, so a partially filled binding is never returned.
            id = R.id.viewWaBigGif;
            RelativeLayout viewWaBigGif = ViewBindings.findChildViewById(rootView, id);
            if (viewWaBigGif == null) {
                break missingId;
            }

            // Casting the root to LinearLayout happens only after all lookups succeeded. The
            // argument list must stay in the constructor's parameter order.
            return new FragmentA2iShowBackupDataBinding((LinearLayout) rootView, billTips, btnSubmit,
                    cbCheckTransCallLogs, cbCheckTransContacts, cbCheckWaAudios, cbCheckWaBigGif,
                    cbCheckWaEmojis, cbCheckWaFiles, cbCheckWaGif, cbCheckWaLocation, cbCheckWaPhoto,
                    cbCheckWaTxt, cbCheckWaVideos, cbCheckWaVoice, cpTransText, cpTransferAnimatedGif,
                    cpTransferAudio, cpTransferEmoji, cpTransferFile, cpTransferLocation, cpTransferPhoto,
                    cpTransferVideo, cpTransferVoiceNotes, ivTransCallLogs, ivTransContacts, ivWaBigGif,
                    tvChooseTime, tvOtherDatabasesTitle, tvSelectAll, tvTransCallLogs, tvTransContacts,
                    tvTransText, tvTransferAnimatedGif, tvTransferAudio, tvTransferEmoji, tvTransferFile,
                    tvTransferLocation, tvTransferPhoto, tvTransferVideo, tvTransferVoiceNotes,
                    tvWACallLogsDetail, tvWAContactDetail, tvWaBigGif, viewAudios, viewEmojis,
                    viewFiles, viewGif, viewPhotos, viewTransCallLogs, viewTransContacts, viewTxt,
                    viewVideos, viewVoice, viewWaBigGif);
        }
        // Reached only through a break, with id still set to the failing lookup. getResourceName
        // gives the qualified form, such as <package>:id/btn_submit, which is more readable in a
        // crash report than the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Failure is signalled as a NullPointerException that carries that name. The caller
        // receives no binding at all, never one with null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
