/*
 * Shows one note's detail screen. The note id comes from the launching intent, the presenter loads
 * the note, and each CET_NOTE_DETAILS result is flattened into a row list: an optional title, an
 * author row, the body items and a book footer, drawn by the inner adapter with view types 0 to 4.
 * Every bind also requests share info, whose image Glide preloads into a bitmap for later WeChat
 * shares. The header button opens a menu that depends on ownership: owners get private, share,
 * modify and delete, and others get share and report. Like, private and delete results come back
 * through onData, and the first two trigger a fresh reload.
 */
package com.syritra.yiban.ui.activity.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.Event.EventListener;
import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.UpSpeedListAdapter;
import com.syritra.yiban.adapter.holder.NoteDetailsFooterHolder;
import com.syritra.yiban.adapter.holder.NoteDetailsHeaderHolder;
import com.syritra.yiban.adapter.holder.NoteDetailsImageHolder;
import com.syritra.yiban.adapter.holder.NoteDetailsNeckHolder;
import com.syritra.yiban.adapter.holder.NoteDetailsTextHolder;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.api.EHomeApiAction;
import com.syritra.yiban.api.IShareApiService;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.net.NetWorkingHelper;
import com.syritra.yiban.baselibrary.net.entity.MAPIResult;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.dialog.CustomLayoutDialog;
import com.syritra.yiban.dialog.CustomListDialog;
import com.syritra.yiban.dialog.ShareSocialDialog;
import com.syritra.yiban.entity.PopupListItemBean;
import com.syritra.yiban.entity.note.BookNoteBean;
import com.syritra.yiban.entity.share.ShareInfo;
import com.syritra.yiban.present.HomeIndexPresent;
import com.syritra.yiban.share.SocialShareManager;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.utils.AnimatorUtils;
import com.syritra.yiban.utils.DialogUtils;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.utils.UmengBuryPointUtils;
import com.syritra.yiban.view.IHomeIndexView;
import com.syritra.yiban.widget.EmptyView;
import com.syritra.yiban.widget.dialog.BaseDialog;
import com.syritra.yiban.widget.dialog.ViewConvertListener;
import com.syritra.yiban.widget.dialog.ViewHolder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, which receives onData and onError, as the listener for the event
 * bus names registered in onCreate, and as the like-click target of the neck row.
 */
public class HomeNotesDetailActivity extends BaseActivity implements EventListener , NoteDetailsNeckHolder.OnClickLikeStatus, IHomeIndexView {

    @BindView(R.id.rv_home_note_detail)
    RecyclerView mNoteDetailRv;

    @BindView(R.id.rl_book_note_content)
    RelativeLayout mNoteContent;

    @BindView(R.id.ev_book_content_empty)
    EmptyView mEmptyView;

    private HomeNoteDetailsAdapter adapter;
    /**
     * Backing list for the adapter. bindNote clears and refills it on every load, so row order is
     * always title (if any), author row, body items, footer.
     */
    List<BookNoteBean.BookNoteContentBean> noteContents;
    private long noteId;

    private BookNoteBean currentNote;
    /**
     * Owner menu, with item types 0 to 3 that the click handler switches on. bindNote removes or
     * re-adds the type 0 entry at index 0 as the note's public flag changes.
     */
    private List<PopupListItemBean> privateMenuItems;
    /**
     * Non-owner menu. Its click handler switches on position, so entry order is the handler's case
     * order.
     */
    private List<PopupListItemBean> shareMenuItems;
    /**
     * Report reasons. The chosen position plus one is sent as the reason code, so the entry order
     * defines codes 1 to 5.
     */
    private List<PopupListItemBean> reportMenuItems;

    /**
     * One shared instance, created in onCreate and returned by the adapter for every view type 1
     * request. The list builds exactly one type 1 row per load.
     */
    NoteDetailsNeckHolder neckHolder;

    @BindView(R.id.ll_note_detail_like_state)
    LinearLayout mNoteLikeLl;

    @BindView(R.id.iv_note_detail_like_states)
    ImageView mNoteLikeStateIv;

    @BindView(R.id.tv_note_detail_like_counts)
    TextView mNoteLikeCountTv;

    @BindView(R.id.ll_note_share_wechat)
    LinearLayout mShareWechatLl;

    @BindView(R.id.ll_note_share_wechat_friend)
    LinearLayout mShareFriendLl;

    @BindView(R.id.ll_note_share_poster)
    LinearLayout mNotePosterLl;


    private SocialShareManager shareManager;
    private ShareInfo shareInfo;
    /**
     * Filled asynchronously by loadShareImage. If it is still null when sharing, shareToWechat
     * substitutes the launcher icon.
     */
    private Bitmap shareBitmap = null;
    private IShareApiService shareApiService;

    /**
     * Sent with every shareNoteInfo request. showShareDialog passes its own literal 7 instead of
     * this field.
     */
    private int shareType = 7;
    /**
     * Set only when the note's own flag is non-empty. Otherwise the previous value stays (false at
     * start), and it selects which menu showMoreMenu builds.
     */
    private boolean isOwner = false;
    /**
     * Set by the WeChat button handlers just before shareToWechat, which passes it to the tracking
     * call.
     */
    private String shareMessage = "";


    /**
     * The presenter gets the activity wrapped in a WeakReferenceContext for context use and the
     * activity itself as its view callback.
     */
    protected HomeIndexPresent createHomeIndexPresent() {
        return new HomeIndexPresent(new WeakReferenceContext(this), this);
    }


    public void onPresenterAttached(HomeIndexPresent present) {

    }



    @Override
    public void attachPresenter(HomeIndexPresent presenter) {
        onPresenterAttached(presenter);
    }


    /**
     * Every later use casts the presenter field to HomeIndexPresent, so this must keep returning
     * that type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createHomeIndexPresent();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and removed in onDestroy, so events are received for
        // the whole life of the screen.
        EventManager.getInstance().addListener("book_detail_change", this);
        EventManager.getInstance().addListener("notes_delete", this);
        // Read before super.onCreate so noteId is already set if the base class loads data while
        // creating. 0 means no id was passed, and loadNoteDetails then sends no request.
        noteId = getIntent().getLongExtra("note_id", 0L);
        super.onCreate(savedInstanceState);
        shareManager = SocialShareManager.getInstance();
        shareManager.init(AppApplication.getApp());
        // The header's right button is reused as the entry point to the more-actions menu.
        getHeader().rightButton.setBackgroundResource(R.drawable.app_home_note_detail_share);
        getHeader().rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu();
            }
        });
        // The adapter hands out this field for view type 1, so it must be set before the list lays
        // out its rows.
        neckHolder = new NoteDetailsNeckHolder();
    }

    /**
     * Creates the network service on first use and reuses it for later share-count updates.
     */
    private IShareApiService getShareApiService() {
        if (shareApiService == null) {
            shareApiService = NetWorkingHelper.getInstance().getNetService(IShareApiService.class);
        }
        return shareApiService;
    }

    /**
     * initData runs first because it creates the adapter attached here and also starts the detail
     * request.
     */
    @Override
    protected void initViews() {
        super.initViews();
        initData();
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mNoteDetailRv.setLayoutManager(llm);
        mNoteDetailRv.setAdapter(adapter);
    }

    /**
     * Builds the three menus from string resources, creates the adapter, then starts the first
     * load. The owner menu is built with its set-private entry, which bindNote may remove.
     */
    private void initData() {

        noteContents = new ArrayList<>();
        privateMenuItems = new ArrayList<>();
        privateMenuItems.add(new PopupListItemBean(getString(R.string.app_home_notes_set_private), 0));
        privateMenuItems.add(new PopupListItemBean(getString(R.string.app_home_notes_share_tips), 1));
        privateMenuItems.add(new PopupListItemBean(getString(R.string.app_home_notes_modify_tips), 2));
        privateMenuItems.add(new PopupListItemBean(getString(R.string.app_write_delete_image_delete), 3, true));

        shareMenuItems = new ArrayList<>();
        shareMenuItems.add(new PopupListItemBean(getString(R.string.app_home_notes_share_tips), 0));
        shareMenuItems.add(new PopupListItemBean(getString(R.string.app_home_notes_report_tips), 1));

        reportMenuItems = new ArrayList<>();
        reportMenuItems.add(new PopupListItemBean(getString(R.string.app_home_note_report_copy), 0));
        reportMenuItems.add(new PopupListItemBean(getString(R.string.app_home_note_report_attack), 1));
        reportMenuItems.add(new PopupListItemBean(getString(R.string.app_home_note_report_advertising), 2));
        reportMenuItems.add(new PopupListItemBean(getString(R.string.app_home_note_report_vulgar), 3));
        reportMenuItems.add(new PopupListItemBean(getString(R.string.app_home_note_report_illegal), 4));

        adapter = new HomeNoteDetailsAdapter();
        loadNoteDetails();

    }

    /**
     * A noteId of 0 means the intent carried no id, so no request is sent and the screen stays as
     * laid out.
     */
    private void loadNoteDetails() {
        if (noteId != 0L) {
            ((HomeIndexPresent)presenter).getNoteDetails(noteId);
        }

    }

    /**
     * The ids are strings parsed with Long.parseLong, so a non-numeric id throws
     * NumberFormatException. The reply arrives in onData as SHARE_NOTE_INFO.
     */
    private void requestShareNote(BookNoteBean note) {
        if (note == null) {
            return;
        }
        ((HomeIndexPresent)presenter).shareNoteInfo(
                Long.parseLong(note.getBookId()),
                Long.parseLong(note.getChapterId()),
                Long.parseLong(note.getNoteId()), shareType);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_home_note_detail;
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected boolean createHeader() {
        return true;
    }

    @Override
    protected String getHeaderTitle() {
        return getString(R.string.app_home_notes_detail);
    }


    @Override
    public void onDestroy() {
        EventManager.getInstance().removeListener("book_detail_change", this);
        EventManager.getInstance().removeListener("notes_delete", this);
        super.onDestroy();
    }

    @Override
    public void onRequestStart(EHomeApiAction action) {

    }

    public void onComplete(EHomeApiAction action) {

    }

    /**
     * Dispatches presenter results. The private and like actions refresh the screen by reloading
     * details instead of patching local state.
     */
    @Override
    public void onData(EHomeApiAction action, Object data, int flag) {
        switch (action) {
            case SET_NOTE_PRIVATE:
                loadNoteDetails();
                break;
            case CET_NOTE_DETAILS:
                // Content is shown first and hidden again below when the payload is not a
                // BookNoteBean. For example, a null payload shows the note-deleted tip, and its
                // button goes back.
                mNoteContent.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                if (data instanceof BookNoteBean) {
                    BookNoteBean note = (BookNoteBean) data;
                    bindNote(note);
                }else {
                    mNoteContent.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                    mEmptyView.setTipText(getString(R.string.app_mine_note_deleted));
                    mEmptyView.setOnActionButtonClickListener(new EmptyView.OnActionButtonClickListener() {
                        @Override
                        public void onActionButtonClick(View v) {
                            onBackPressed();
                        }
                    });
                }
                break;
            case REPORT_NOTE:
                QCToast.show(this, "举报成功", false);
                break;
            // A successful delete closes the screen, since the note it shows no longer exists.
            case DELETE_MY_NOTE:
                QCToast.show(this, "删除成功", false);
                finish();
                break;
            case LIKE_NOTE:
                // Broadcasts note_detail_change with no payload, then reloads so the count and
                // icon reflect the server's state.
                EventManager.getInstance().dispatchEvent("note_detail_change", null);
                loadNoteDetails();
                break;
            case SHARE_NOTE_INFO:
                // Keeps the share info for the WeChat buttons and starts preloading its image.
                if (data instanceof ShareInfo) {
                    shareInfo = (ShareInfo) data;
                    loadShareImage();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The order of steps matters. currentNote is stored first because the menus, likes and shares
     * read it; share info is re-requested on every reload; the like bar and owner menu update
     * before the rows are rebuilt.
     */
    private void bindNote(BookNoteBean note) {
        if (note == null) {
            return;
        }
        currentNote = note;
        requestShareNote(note);
        bindLikeInfo(note);
        if (!TextUtils.isEmpty(note.getIsOwn())) {
            if (note.getIsOwn().equals("1")) {
                isOwner = true;
                // Checking the first item's type keeps repeated binds from removing or inserting
                // twice. For example, after set-private succeeds the reload sees isPublic "0" and
                // the menu becomes share, modify, delete; a later public state puts set-private
                // back at index 0.
                if ("0".equals(note.getIsPublic()) && privateMenuItems.get(0).getType() == 0) {
                    //设置私密后，状态改变
                    privateMenuItems.remove(0);
                }else if ("1".equals(note.getIsPublic()) && privateMenuItems.get(0).getType() != 0) {
                    privateMenuItems.add(0,new PopupListItemBean(getString(R.string.app_home_notes_set_private), 0));

                }
            }else{
                isOwner = false;
            }
        }
        // For example, a titled note with three body items yields six rows: title (0), author (1),
        // the three items, then the footer (4). Without a title it yields five.
        noteContents.clear();
        if (!TextUtils.isEmpty(note.getNoteTitle())) {
            noteContents.add(
                    new BookNoteBean.BookNoteContentBean(0, note.getNoteTitle()));
        }
        noteContents.add(
                new BookNoteBean.BookNoteContentBean(1, note.getAvatar(),
                        note.getNickname(), note.getIsPublic(),
                        note.getGmtCreated(), note.getWordCount(),
                        note.getLikeCount(), note.getLikeType()));

        // The body beans come straight from the note. Their view type is resolved from their type
        // string in getRealItemViewType.
        noteContents.addAll(note.getNoteContent());

        noteContents
                .add(new BookNoteBean.BookNoteContentBean(4, note.getCoverUrl(), note.getBookName(),
                        note.getAuthor()));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Reads the outer noteContents directly. The base adapter is expected to call these real-item
     * methods for the data rows.
     */
    class HomeNoteDetailsAdapter extends BaseRecyclerAdapter {
        @Override
        public int getRealItemCount() {
            return noteContents == null ? 0 : noteContents.size();
        }

        /**
         * Writes detailType for body items: "text" becomes 2 and "image" becomes 3. Rows built in
         * bindNote keep the detailType their constructor set (0, 1 or 4), and a body item with any
         * other type string keeps whatever detailType it already holds.
         */
        @Override
        public int getRealItemViewType(int position) {
            if ("text".equals(noteContents.get(position).getType())) {
                noteContents.get(position).detailType = 2;
            } else if ("image".equals(noteContents.get(position).getType())) {
                noteContents.get(position).detailType = 3;
            }
            return noteContents.get(position).detailType;
        }

        /**
         * Maps the resolved detailType to a holder. Any value outside 0 to 4 returns null.
         */
        @Override
        public BaseRecyclerHolder createRealViewHolder(int viewType) {
            switch (viewType) {
                case 0:
                    return new NoteDetailsHeaderHolder();
                case 1:
                    return neckHolder;
                case 2:
                    return new NoteDetailsTextHolder();
                case 3:
                    return new NoteDetailsImageHolder();
                case 4:
                    return new NoteDetailsFooterHolder();
                default:
                    return null;
            }
        }

        @Override
        public Object getRealItem(int position) {
            return noteContents.get(position);
        }
    }
    /**
     * Shows a toast only when the error payload is a String. Otherwise no message appears,
     * whatever the code or msg.
     */
    @Override
    public void onError(EHomeApiAction action, int code, String msg, Object data, int flag) {
        if (data!=null) {
            switch (action) {
                default:
                    if (data instanceof String) {
                        QCToast.show(this, (String) data, false);
                    }
            }
        }
    }

    /**
     * The bottom margin is 20dp converted to pixels for the current screen density.
     */
    @Override
    protected int getPlayerBottomMargin() {
        return DensityUtils.dp2px(this, 20.0F);
    }



    /**
     * The menu is chosen from isOwner at the moment of opening, so it reflects the most recent
     * bind.
     */
    private void showMoreMenu() {
        final UpSpeedListAdapter listAdapter;
        if (isOwner) {
            listAdapter = new UpSpeedListAdapter(this, privateMenuItems);
        }else {
            listAdapter = new UpSpeedListAdapter(this, shareMenuItems);
        }
        CustomListDialog.newInstance("multiple")
                .setLayoutId(R.layout.home_multiple_speed_dialog_layout)
                .setAdapter(listAdapter)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {
                        holder.setOnItemClickListener(R.id.lv_listening_multiple_speed, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Owners are dispatched by item type, not position, because
                                // removing set-private shifts positions. On a private note,
                                // position 0 is share (type 1). The non-owner list never changes,
                                // so position is used there.
                                if (isOwner) {
                                    switch (listAdapter.getItemBean(position).getType()) {
                                        case 0:
                                            confirmSetPrivate();
                                            break;
                                        case 1://分享
                                            showShareDialog();
                                            break;
                                        case 2://修改
                                            // Editing requires login. If logged in, the writer
                                            // opens with the current note and this screen
                                            // finishes. The early return skips the dismiss below,
                                            // so the menu stays open behind the login prompt.
                                            if (!BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
                                                DialogUtils.navigate(HomeNotesDetailActivity.this);
                                                return;
                                            }
                                            if (currentNote != null) {
                                                Navigator.openWriteNotes(
                                                        Long.parseLong(currentNote.getBookId()),
                                                        Long.parseLong(currentNote.getChapterId()), HomeNotesDetailActivity.this, currentNote);
                                                HomeNotesDetailActivity.this.finish();
                                            }
                                            break;
                                        case 3:
                                            confirmDelete();
                                            break;
                                        default:
                                            break;
                                    }
                                }else {
                                    switch (position) {
                                        case 0://分享
                                            showShareDialog();
                                            break;
                                        case 1://举报
                                            showReportMenu();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_cancel_multiple_speed, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setGravityBottom(true)
                .setWindowAnimations(R.style.DialogEnterExitAnimation)
                .showDialog(getSupportFragmentManager());
    }

    /**
     * Deletes only once a note is bound. The DELETE_MY_NOTE result toasts and finishes the screen.
     */
    private void deleteNote() {
        if (currentNote != null) {
            ((HomeIndexPresent)presenter).deleteMyNote(
                    Long.parseLong(currentNote.getBookId()),
                    Long.parseLong(currentNote.getChapterId()),
                    Long.parseLong(currentNote.getNoteId()));
        }
    }

    /**
     * The confirm button dismisses and then requests set-private. Cancel only dismisses. The
     * SET_NOTE_PRIVATE result reloads details, and the reload updates the owner menu.
     */
    private void confirmSetPrivate() {
        CustomLayoutDialog.newInstance()
                .setLayoutId(R.layout.app_activity_note_confirm_private_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {
                        holder.setOnClickListener(R.id.tv_home_note_confirm_private, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                setNotePrivate();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_home_note_cancel_private, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }).setCancelableFlag(true)
                .setGravityBottom(true)
                .setWindowAnimations(R.style.DialogEnterExitAnimation)
                .showDialog(getSupportFragmentManager());
    }

    /**
     * Uses the ids of the currently bound note, parsed as longs, and does nothing before the first
     * bind.
     */
    private void setNotePrivate() {
        if (currentNote != null) {
            ((HomeIndexPresent)presenter).
                    setNotePrivate(
                            Long.parseLong(currentNote.getBookId()),
                            Long.parseLong(currentNote.getChapterId()),
                            Long.parseLong(currentNote.getNoteId()));
        }
    }

    /**
     * Delete is sent only from the confirm button. Cancel or dismissing the dialog leaves the note
     * untouched.
     */
    private void confirmDelete() {
        CustomLayoutDialog.newInstance()
                .setLayoutId(R.layout.app_activity_note_delete_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {
                        holder.setOnClickListener(R.id.tv_home_note_cancel_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_home_note_confirm_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                deleteNote();
                            }
                        });
                    }
                }).setCancelableFlag(true)
                .setHorizontalMargin(40)
                .showDialog(getSupportFragmentManager());
    }

    /**
     * The reason code is position plus one. For example, tapping the third reason sends 3. The
     * report targets the note author's id and the note id, and is skipped if no note is bound.
     */
    private void showReportMenu() {
        final UpSpeedListAdapter listAdapter;
        listAdapter = new UpSpeedListAdapter(this, reportMenuItems);
        CustomListDialog.newInstance("multiple")
                .setLayoutId(R.layout.home_multiple_speed_dialog_layout)
                .setAdapter(listAdapter)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {
                        holder.setOnItemClickListener(R.id.lv_listening_multiple_speed, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (currentNote != null) {
                                    ((HomeIndexPresent)presenter).
                                            reportNote(
                                                    Long.parseLong(currentNote.getNoteAuthorId()),
                                                    Long.parseLong(currentNote.getNoteId()), position + 1);
                                }
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_cancel_multiple_speed, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setGravityBottom(true)
                .setWindowAnimations(R.style.DialogEnterExitAnimation)
                .showDialog(getSupportFragmentManager());
    }

    /**
     * Sharing needs a bound note, a login and getIsMember2() equal to 1. Non-members get the
     * member dialog, and logged-out users are sent to login.
     */
    private void showShareDialog() {
        if (currentNote == null) {
            return;
        }
        if (BasicConfigStore.getInstance(this).isLoggedIn()) {
            if (BasicConfigStore.getInstance(this).getIsMember2() == 1) {
                ShareSocialDialog.newInstance()
                        .setParentId(Long.parseLong(currentNote.getBookId()))
                        .setSubId(Long.parseLong(currentNote.getChapterId()))
                        .setNoteId(Long.parseLong(currentNote.getNoteId()))
                        .setShareRecordId(Long.parseLong(currentNote.getNoteAuthorId()))
                        .setShareType(7).setCancelableFlag(true)
                        .setGravityBottom(true)
                        .setWindowAnimations(R.style.DialogEnterExitAnimation)
                        .showDialog(getSupportFragmentManager());
            }else {
                DialogUtils.showMemberDialog(this);
            }
        }else {
            DialogUtils.navigate(this);
        }
    }

    /**
     * book_detail_change triggers a reload. notes_delete closes this screen only when the String
     * payload equals the bound note's id, and deletions of other notes are ignored.
     */
    @Override
    public void onEvent2(String eventName, Object data) {
        switch (eventName) {
            case "book_detail_change":
                loadNoteDetails();
                break;
            case "notes_delete":
                if (data instanceof String) {
                    String id = (String) data;
                    if (currentNote != null && id.equals(currentNote.getNoteId())) {
                        finish();
                    }
                }
                break;
            default:
                break;

        }
    }


    @Override
    public void onLikeClick() {
        // Flips likeType on the note inside the argument: "1" becomes "0" and anything else
        // becomes "1". The new value is sent, and the LIKE_NOTE result reloads. Unlike toggleLike,
        // no login check is made here.
        if (currentNote != null) {
            ((HomeIndexPresent)presenter).likeNote(
                    currentNote.getBookId(),
                    currentNote.getChapterId(),
                    currentNote.likeType = "1".equals(currentNote.getLikeType()) ? "0" : "1",
                    currentNote.getNoteAuthorId(), currentNote.getNoteId());
        }
    }

    /**
     * Bottom-bar actions. Each share target checks login first and then membership, the same gate
     * as showShareDialog.
     */
    @OnClick({R.id.ll_note_detail_like_state, R.id.ll_note_share_wechat, R.id.ll_note_share_wechat_friend, R.id.ll_note_share_poster})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_note_detail_like_state:
                toggleLike();
                break;
            case R.id.ll_note_share_wechat:
                if (BasicConfigStore.getInstance(this).isLoggedIn()) {
                    if (BasicConfigStore.getInstance(this).getIsMember2() == 1) {
                        shareMessage = getString(R.string.app_mine_share_to_wechat_msg);
                        shareToWechat(true);
                    }else {
                        DialogUtils.showMemberDialog(this);
                    }
                }else {
                    DialogUtils.navigate(this);
                }
                break;
            case R.id.ll_note_share_wechat_friend:
                if (BasicConfigStore.getInstance(this).isLoggedIn()) {
                    if (BasicConfigStore.getInstance(this).getIsMember2() == 1) {
                        shareMessage = getString(R.string.app_mine_share_to_wechat_friends);
                        shareToWechat(false);
                    }else {
                        DialogUtils.showMemberDialog(this);
                    }
                }else {
                    DialogUtils.navigate(this);
                }
                break;
            case R.id.ll_note_share_poster:
                if (BasicConfigStore.getInstance(this).isLoggedIn()) {
                    if (BasicConfigStore.getInstance(this).getIsMember2() == 1) {
                        // The poster uses the id from the intent, not currentNote, so it works
                        // even before details load.
                        Navigator.openNotesPoster(this, noteId);
                    }else {
                        DialogUtils.showMemberDialog(this);
                    }
                }else {
                    DialogUtils.navigate(this);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Same flip-and-send as onLikeClick, but it first requires login and otherwise sends the user
     * to the login flow.
     */
    public void toggleLike() {
        if (BasicConfigStore.getInstance(this).isLoggedIn()) {
            if (currentNote != null) {
                ((HomeIndexPresent)presenter).likeNote(
                        currentNote.getBookId(),
                        currentNote.getChapterId(),
                        currentNote.likeType = "1".equals(currentNote.getLikeType()) ? "0" : "1",
                        currentNote.getNoteAuthorId(), currentNote.getNoteId());
            }
        }else {
            DialogUtils.navigate(this);
        }
    }

    /**
     * Counts above 999 show as "999+". For example, "1500" shows "999+" and "42" stays "42". An
     * empty count leaves the text unchanged, and a non-numeric one makes parseInt throw. The pulse
     * animation runs on every bind of a liked note, including reloads.
     */
    private void bindLikeInfo(BookNoteBean note) {
        String likeCount = note.getLikeCount();
        if (!TextUtils.isEmpty(likeCount)) {
            if (Integer.parseInt(likeCount) > 999) {
                likeCount = "999+";
            }
            mNoteLikeCountTv.setText(likeCount);
        }
        if (!TextUtils.isEmpty(note.getLikeType())) {
            mNoteLikeStateIv.setImageResource("1".equals(note.getLikeType()) ? R.drawable.app_listen_book_note_liked_icon : R.drawable.app_listen_book_note_dislike_icon);
            if ("1".equals(note.getLikeType())) {
                new AnimatorUtils.Builder(mNoteLikeStateIv).animateScaleX(1f, 1.5f, 1f).animateScaleY(1f, 1.5f, 1f)
                        .setDuration(300L)
                        .setInterpolator(new AccelerateInterpolator()).build().start();
            }
        }
    }

    private void updateShareInfo() {
        if (currentNote == null) {
            return;
        }
        // Runs on the io scheduler and delivers on the main thread. Only onNext acts, and the
        // errors and completion have no visible effect.
        getShareApiService().updateNoteShareInfo(
                Long.parseLong(currentNote.getNoteAuthorId()),
                Long.parseLong(currentNote.getNoteId())
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object obj) {
                        handleUpdateResult((MAPIResult) obj);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Logs only when the server result is present and successful. Otherwise it returns silently.
     */
    public void handleUpdateResult(MAPIResult result) {
        if (result == null || !result.isSuccess()) {
            return;
        }
        QCLog.debug( "updateShareInfo: " + getString(R.string.app_social_share_update_info));
    }

    /**
     * Loads with the application context, so the request is not tied to this activity. Until the
     * image arrives, shareBitmap keeps its earlier value.
     */
    private void loadShareImage() {
        if(shareInfo == null) {
            return;
        }
        Glide.with(AppApplication.getApp()).asBitmap()
                .load(Uri.parse(shareInfo.getShareImg()))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            shareBitmap = resource;
                        }
                    }
                });
    }

    /**
     * The WeChat button passes true, which sends scene 1, and the friends button passes false,
     * which sends scene 2. The share-count update is sent before the share itself, and nothing
     * happens if share info has not arrived yet.
     */
    private void shareToWechat(boolean isWXFriends) {
        if(shareInfo == null) {
            return;
        }
        if(shareBitmap == null) {
            shareBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        }
        updateShareInfo();
        if(isWXFriends){
            shareManager.shareToWeChat(HomeNotesDetailActivity.this, 1,
                    shareInfo.getShareUrl(), shareInfo.getShareInfo(), shareInfo.getShareDesc(), shareBitmap);
        }else{
            shareManager.shareToWeChat(HomeNotesDetailActivity.this, 2,
                    shareInfo.getShareUrl(), shareInfo.getShareInfo(), shareInfo.getShareDesc(), shareBitmap);
        }
        // Records the share with the message chosen by the button that started it.
        UmengBuryPointUtils.trackShareEvent( "笔记分享" , shareMessage   );
    }

}
