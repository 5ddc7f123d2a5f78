/*
 * Runs a screen for writing a note on a book chapter: a rich text editor, an optional title field,
 * a public/private toggle and image insertion. A new note is filled from a server draft fetched
 * through the presenter and autosaved every 30 seconds. A note passed in the intent is edited
 * instead and has no autosave. Picked images are uploaded to OSS on a background thread with STS
 * credentials, then inserted into the editor on the UI thread. Presenter results come back through
 * onData keyed by action, and the header buttons and back key go through a confirm dialog chosen
 * by type 0 to 4.
 */
package com.syritra.yiban.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.album.lookpic.ImageSelectorUtils;
import com.syritra.yiban.api.EHomeApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.dialog.CustomLayoutDialog;
import com.syritra.yiban.entity.home.StsBean;
import com.syritra.yiban.entity.note.BookNoteBean;
import com.syritra.yiban.entity.note.BookNoteReposeBean;
import com.syritra.yiban.present.HomeIndexPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.utils.ImageScaleUtils;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.utils.OSSUtils;
import com.syritra.yiban.view.IHomeIndexView;
import com.syritra.yiban.widget.RichTextEditor;
import com.syritra.yiban.widget.WriteNotesHeader;
import com.syritra.yiban.widget.dialog.BaseDialog;
import com.syritra.yiban.widget.dialog.ViewConvertListener;
import com.syritra.yiban.widget.dialog.ViewHolder;
import com.sina.weibo.sdk.utils.MD5;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves as the title's TextWatcher, the presenter's view, and the listener for the editor's image
 * deletions and the header's left and right buttons.
 */
public class HomeWriteNotesActivity extends BaseActivity implements TextWatcher, IHomeIndexView, RichTextEditor.DeleteImageListenner, WriteNotesHeader.HeadClickListener {
    @BindView(R.id.header_title_notes)
    WriteNotesHeader headerTitle;
    @BindView(R.id.tv_home_keyword)
    TextView mKeyWordTv;
    @BindView(R.id.ed_editext_title)
    EditText mBookeTitle;
    @BindView(R.id.view_line)
    View mBookeTitleLine;
    @BindView(R.id.release_edit)
    RichTextEditor releaseEdit;
    @BindView(R.id.release_scrollview)
    ScrollView releaseScrollview;
    @BindView(R.id.add_picture)
    ImageView addPicture;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.tv_home_write_count)
    TextView mBookCount;
    @BindView(R.id.tv_home_write_notes_secret)
    TextView mbookSecret;
    /**
     * True only while an autosave request is in flight, so that a CREATE_PERSON_NOTES result does
     * not navigate away; onRightHeadClick resets it to false.
     */
    private boolean isSavingDraft = false;
    /**
     * The privacy TextView's text is itself the privacy state: buildNoteParams sends isPublic 1
     * only when the text equals publicLabel.
     */
    private final String secretLabel = "私密";
    private final String publicLabel = "公开";
    private final int maxImageCount = 9;
    /**
     * Local file paths from the image selector, cleared and refilled on each selector result and
     * read by index from the upload thread.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();

    /**
     * uploadedPaths holds the object key built for each decoded image, in selection order, and
     * uploadedUrls maps each key reported by a successful upload to its URL; both are cleared once
     * a batch is inserted.
     */
    private List<String> uploadedPaths = new ArrayList<>();
    private HashMap<String, String> uploadedUrls = new HashMap<>();
    /**
     * Kept up to date by the editor's count callbacks; both being 0 is how every method here tests
     * for an empty note.
     */
    private int wordCount = 0;
    private int imageCount = 0;
    /**
     * Cached STS credentials, reused for a later upload only when the token is non-empty and was
     * stamped no more than 10 minutes earlier.
     */
    StsBean stsBean = null;
    /**
     * Dialog types for showConfirmDialog: 0 leave an unsaved new note, 1 delete an image, 2 leave
     * an edited note, 3 delete a saved draft, 4 delete an edited note that is now empty.
     */
    public final int modeNone = 0;
    public final int modeFirst = 1;
    public final int modeSecond = 2;
    public final int modeThird = 3;
    public final int modeFourth = 4;
    /**
     * Set only when the user confirms a type 0 dialog, so the save result closes the screen
     * without opening the note detail.
     */
    private boolean finishAfterSave = false;
    /**
     * bookId and chapterId come from the intent with a default of 0; a non-null draftNote switches
     * the screen to edit mode, and noteId is kept as a string and parsed with Long.parseLong
     * whenever it is sent.
     */
    long bookId;
    long chapterId;
    BookNoteBean draftNote;
    String noteId;

    @Override
    public void attachPresenter(HomeIndexPresent present) {
        bindPresenter(present);
    }

    public void bindPresenter(HomeIndexPresent present) {
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_home_write_notes;
    }


    @Override
    protected String getHeaderTitle() {
        return "";
    }

    /**
     * The presenter gets a weak context and this activity as its view; the rest of the class casts
     * the base presenter field back to HomeIndexPresent.
     */
    protected HomeIndexPresent newPresenter() {
        return new HomeIndexPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // A touch-down on the scroll area hides the keyboard; returning false leaves the event to
        // the ScrollView, so scrolling still works.
        releaseScrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideKeyboard();
                }
                return false;
            }
        });
        // The watcher only enforces the title length cap in afterTextChanged.
        mBookeTitle.addTextChangedListener(this);
        headerTitle.setOnHeadClick(this);
        releaseEdit.setOnDeleteImageListenner(this);

    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Using the decor view's window token hides the keyboard whichever view currently has
        // focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void onRequestStart(EHomeApiAction action) {

    }

    @Override
    public void onComplete(EHomeApiAction action) {

    }

    @Override
    public void onData(EHomeApiAction action, Object data, int actionId) {
        switch (action) {
            // Credentials arrive here after getSts; they are cached for reuse and the pending
            // selection is uploaded right away.
            case GET_STS:
                if (data instanceof StsBean) {
                    stsBean = (StsBean) data;
                    startOssUpload(stsBean);
                }
                break;
            case SHOW_DRAFT:
                if (data instanceof BookNoteBean) {
                    BookNoteBean bookNoteBean = (BookNoteBean) data;
                    showDraft(bookNoteBean);
                }
                break;
            // Broadcasts that the book's notes changed, opens the detail of the edited note and
            // closes the editor.
            case EDIT_MY_NOTE:
                QCToast.show(getApplicationContext(), "编辑成功", false);
                EventManager.getInstance().dispatchEvent("book_detail_change", true);
                if (draftNote != null) {
                    Navigator.openNotesDetail(HomeWriteNotesActivity.this, Long.parseLong(draftNote.getNoteId()));
                }
                finish();
                break;
            // Storing the returned id makes buildNoteParams include noteId in every later save. An
            // autosave (isSavingDraft true) leaves the user on the screen, while a manual save
            // either closes it or opens the new note's detail.
            case CREATE_PERSON_NOTES:
                if (data instanceof BookNoteReposeBean) {
                    BookNoteReposeBean noteReposeBean = (BookNoteReposeBean) data;
                    noteId = noteReposeBean.getNoteId();
                    QCToast.show(getApplicationContext(), "草稿已保存成功", false);
                    if (!isSavingDraft) {
                        QCToast.show(getApplicationContext(), "保存成功", false);

                        if (finishAfterSave) {
                            finish();
                            return;
                        }
                        Navigator.openNotesDetail(HomeWriteNotesActivity.this, Long.parseLong(noteReposeBean.getNoteId()));
                        finish();
                    }
                }
                break;
            // The deleted id is broadcast so other screens can drop the note before this one
            // closes.
            case DELETE_MY_NOTE:
                EventManager.getInstance().dispatchEvent("notes_delete", noteId);
                QCToast.show(getApplicationContext(), "删除成功", false);
                finish();
                break;
        }
    }

    /**
     * Fills the editor and title from a note. A non-empty title triggers the keyword toggle so the
     * title field's visibility changes, and isPublic "0" flips the privacy label once through
     * onViewClicked, posted to run on a later pass of the message queue.
     */
    private void showDraft(BookNoteBean bookNoteBean) {
        if (bookNoteBean != null) {
            noteId = bookNoteBean.getNoteId();
            releaseEdit.setContents(bookNoteBean.getNoteContent());
            mBookeTitle.setText(bookNoteBean.getNoteTitle());
            if (!TextUtils.isEmpty(bookNoteBean.getNoteTitle())) {
                mKeyWordTv.performClick();
            }
            if (bookNoteBean.isPublic.equals("0")) {
                mbookSecret.post(new Runnable() {
                    @Override
                    public void run() {
                        mbookSecret.performClick();
                    }
                });

            }
        }
    }

    /**
     * Every presenter error is shown as a toast if it carries a message; no other state is reset.
     */
    @Override
    public void onError(EHomeApiAction action, int code, String message, Object data, int actionId) {
        if (!TextUtils.isEmpty(message)) {
            QCToast.show(this, message, false);
        }
    }


    /**
     * Uploads need the key id, secret and token; if any is empty, or the bean is null, the upload
     * does not start and only a toast is shown.
     */
    private void startOssUpload(StsBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getAccessKeyId()) || TextUtils.isEmpty(bean.getAccessKeySecret()) || TextUtils.isEmpty(bean.getSecurityToken())) {
            QCToast.show(getApplicationContext(), "token为空", false);
            return;
        }
        // The fetch time stamped here is what onActivityResult checks against its 10-minute reuse
        // window.
        bean.nowCurrentTime = System.currentTimeMillis();
        toggleShade(true);
        uploadImages(bean);

    }

    /**
     * Images are uploaded from a background thread. count is captured before the thread starts.
     * Each object key is added to uploadedPaths in selection order. Nothing is inserted into the
     * editor until every selected image has been handled.
     */
    private void uploadImages(final StsBean bean) {
        // remaining starts at the number of selected images and is decremented once per image, on
        // decode failure, upload success or upload failure, so finishUploadBatch runs once, on
        // whichever thread brings it to 0. With zero images it would never run, and callers only
        // start an upload with a non-empty selection.
        final int count = this.selectedImages.size();
        final AtomicInteger remaining = new AtomicInteger(count);
        // The endpoint is set on the shared OSSUtils instance before any upload is queued.
        OSSUtils.getInstance().setEndPoint(bean.getEndPoint());
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < count; i++) {
                    Bitmap bitmap = ImageScaleUtils.loadScaledBitmap(selectedImages.get(i));
                    // A failed decode still counts down, so the batch can finish without this
                    // image and no key is recorded for it.
                    if (bitmap == null) {
                        handleUploadResult("很抱歉，您有图片上传失败啦！", true);
                        if (remaining.decrementAndGet() == 0) {
                            finishUploadBatch();
                        }
                        continue;
                    }
                    byte[] bytes = ImageScaleUtils.bitmapToJpegBytes(bitmap);
                    // The key is userId, then yb_size_ with the scaled bitmap's width and height,
                    // then an MD5 of the userId and the current millisecond time, e.g. a 800x600
                    // bitmap gives userId/yb_size_800_600/<hash>.
                    String key = BasicConfigStore.getInstance(getApplication()).getUserId() + "/yb_size_" + bitmap.getWidth() + "_" + bitmap.getHeight() + "/" + MD5.hexdigest("" + BasicConfigStore.getInstance(getApplication()).getUserId() + System.currentTimeMillis());
                    // Added before the upload starts, so uploadedPaths keeps selection order even
                    // though callbacks can arrive in any order.
                    uploadedPaths.add(key);
                    final int index = i;
                    // The credentials, bucket and object key come from the STS bean; the file name
                    // is the generated key plus ".jpg", and the bytes are the JPEG-encoded scaled
                    // bitmap.
                    OSSUtils.getInstance().uploadImage(getApplicationContext(), bean.getAccessKeyId(), bean.getAccessKeySecret(), bean.getSecurityToken(), bean.getBucketName(), bean.getObjectKey()
                            , new OSSUtils.OssUpCallback() {
                                @Override
                                public void onUploadSuccess(String url, String key) {
                                    // The callback's key parameter is what uploadedUrls is keyed
                                    // by, and insertUploadedImage looks up each stored path in
                                    // that map.
                                    uploadedUrls.put(key, url);
                                    // 最后一张上传回调后，按光标位置顺序插入全部图片
                                    if (remaining.decrementAndGet() == 0) {
                                        finishUploadBatch();
                                    }
                                }

                                @Override
                                public void onUploadProgress(long currentSize, long totalSize) {

                                }

                                // No URL is stored on failure, so insertUploadedImage reports this
                                // path as failed when the batch is inserted.
                                @Override
                                public void onUploadFail(String msg) {
                                    if (remaining.decrementAndGet() == 0) {
                                        finishUploadBatch();
                                    }
                                }
                            }, key + ".jpg", bytes);
                }
            }
        }).start();
    }

    /**
     * Paths are inserted forward when the editor cursor is at the start and in reverse otherwise,
     * e.g. keys A, B, C go in as C, B, A when the cursor is elsewhere. Each insert and the final
     * shade-hiding step are posted to the UI thread in that order, so the shade clears after all
     * images.
     */
    private void finishUploadBatch() {
        if (releaseEdit.isCursorAtStart()) {
            for (int k = 0; k < uploadedPaths.size(); k++) {
                insertUploadedImage(uploadedPaths.get(k));
            }
        } else {
            for (int k = uploadedPaths.size() - 1; k >= 0; k--) {
                insertUploadedImage(uploadedPaths.get(k));
            }
        }
        uploadedPaths.clear();
        uploadedUrls.clear();
        handleUploadResult("showLoading", false);
    }


    /**
     * A path with no URL is reported as a failed upload, a URL that does not contain the path is
     * skipped silently, and any other URL is inserted.
     */
    private void insertUploadedImage(String path) {
        String url = this.uploadedUrls.get(path);
        if (TextUtils.isEmpty(url)) {
            handleUploadResult("很抱歉，您有图片上传失败啦！", true);
            return;
        } else if (!url.contains(path)) {
            return;
        }
        handleUploadResult(url, false);
    }


    /**
     * Always hops to the UI thread. When neaLoadShow is true, msg is toast text; when it is false,
     * the sentinel "showLoading" hides the shade and any other msg is an image URL to insert.
     */
    private void handleUploadResult(final String msg, final boolean neaLoadShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (neaLoadShow) {
                    QCToast.show(getApplicationContext(), msg, false);
                } else {
                    if ("showLoading".equals(msg)) {
                        toggleShade(false);
                    } else {
                        releaseEdit.insertImage(msg);
                    }
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent must be read first, because it decides whether the autosave timer is started.
        loadIntentData();

        if (draftNote == null) {
            // Only new notes autosave: the first tick fires after 30 seconds and then every 30
            // seconds on the main thread, the subscription ends at DESTROY, and errors go to a
            // handler that does nothing.
            Observable.interval(30L, 30L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(tick -> this.onTimerTick(tick), error -> ignoreError(error));
        }
    }

    private static void ignoreError(Throwable error) throws Exception {
    }


    private void onTimerTick(Long count) throws Exception {
        autoSaveDraft();
    }

    /**
     * Without a note in the intent, the presenter is asked for this user's server draft for the
     * book and chapter, and the answer arrives in onData as SHOW_DRAFT.
     */
    private void loadIntentData() {
        bookId = getIntent().getLongExtra("bookId", 0L);
        chapterId = getIntent().getLongExtra("bookChapterId", 0L);
        draftNote = (BookNoteBean) getIntent().getSerializableExtra("notesDraftBean");
        if (draftNote == null)
            ((HomeIndexPresent) presenter).showDraft(bookId, chapterId, BasicConfigStore.getInstance(this).getUserId());
        else {
            showDraft(draftNote);
            // The privacy toggle is hidden in edit mode, so the edited note keeps whatever label
            // showDraft produced.
            mbookSecret.setVisibility(View.GONE);
        }
    }

    /**
     * Empty notes are never autosaved. The save is sent with noteType 1 (draft) and false as the
     * presenter's second argument, while a manual save passes true.
     */
    private void autoSaveDraft() {
        if (wordCount == 0 && imageCount == 0)
            return;
        isSavingDraft = true;
        if (draftNote == null)
            ((HomeIndexPresent) presenter).createPersonNotes(buildNoteParams(releaseEdit.getContents(), true), false);
    }


    @OnClick({R.id.add_picture, R.id.tv_home_keyword, R.id.tv_home_write_notes_secret})
    public void onViewClicked(View view) {
        int color;
        int colorBlack;
        switch (view.getId()) {
            case R.id.add_picture:
                // Selector request code 3 is matched in onActivityResult, and the limit passed is
                // the free slots out of 9, e.g. 4 images already in the editor allow 5 more.
                if (releaseEdit.getImgcount() < 9) {
                    ImageSelectorUtils.openPhoto(this, 3, false, 9 - releaseEdit.getImgcount());
                } else {
                    QCToast.show(getApplicationContext().getApplicationContext(), "最多选择9张图片", false);
                }

                break;
            case R.id.tv_home_keyword:
                // Each tap swaps the keyword text between grey and dark; the title field and its
                // underline are shown only while the text is grey.
                color = Color.parseColor("#ffc6c6c6");
                colorBlack = Color.parseColor("#ff575757");
                mKeyWordTv.setTextColor(mKeyWordTv.getCurrentTextColor() == color ? colorBlack : color);
                mBookeTitle.setVisibility(mKeyWordTv.getCurrentTextColor() == colorBlack ? View.GONE : View.VISIBLE);
                mBookeTitleLine.setVisibility(mKeyWordTv.getCurrentTextColor() == colorBlack ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_home_write_notes_secret:
                // The label flips first and the colour is then derived from the new text: dark for
                // the public label, red for the secret one.
                mbookSecret.setText(publicLabel.equals(mbookSecret.getText().toString()) ? secretLabel : publicLabel);
                mbookSecret.setTextColor(Color.parseColor(publicLabel.equals(mbookSecret.getText().toString()) ? "#ff575757" : "#d46562"));
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加图片返回
        if (requestCode == 3) {
            hideKeyboard();
            this.selectedImages.clear();
            if (data != null && data.getStringArrayListExtra("select_result") != null
                    && data.getStringArrayListExtra("select_result").size() != 0) {
                this.selectedImages.addAll(data.getStringArrayListExtra("select_result"));
                // Cached credentials are reused only if the token is set and they were fetched no
                // more than 600000 ms (10 minutes) earlier; otherwise new ones are requested and
                // the upload starts from onData.
                if (stsBean != null && !TextUtils.isEmpty(stsBean.getSecurityToken()) && System.currentTimeMillis() - stsBean.nowCurrentTime <= 10 * 60 * 1000) {
                    toggleShade(true);
                    uploadImages(stsBean);
                } else {
                    ((HomeIndexPresent) presenter).getSts("2", BasicConfigStore.getInstance(this).getUserId() + "");
                }
            }
        }
    }


    /**
     * In edit mode an empty note offers deletion (type 4) and a non-empty one a leave prompt (type
     * 2). For a new note, a saved but now empty draft offers deletion (type 3), an unsaved empty
     * note just closes, and anything else asks whether to save a draft (type 0).
     */
    @Override
    public void onLeftHeadClick(View headerView) {
        if (draftNote != null) {
            if (wordCount == 0 && imageCount == 0)
                showConfirmDialog(null, 4);
            else
                showConfirmDialog(null, 2);
        } else {
            if (!TextUtils.isEmpty(noteId) && wordCount == 0 && imageCount == 0)
                showConfirmDialog(null, 3);
            else {
                if (wordCount == 0 && imageCount == 0)
                    finish();
                else
                    showConfirmDialog(null, 0);
            }
        }
    }

    /**
     * headerView is null only when called from the type 0 dialog, so that path saves a draft
     * (noteType 1) and a real header tap publishes (noteType 0). Clearing isSavingDraft lets the
     * create result close or navigate.
     */
    @Override
    public void onRightHeadClick(View headerView) {
        isSavingDraft = false;
        if (wordCount == 0 && imageCount == 0)
            QCToast.show(getApplicationContext(), "请输入内容", false);
        else {
            if (draftNote == null)
                ((HomeIndexPresent) presenter).createPersonNotes(buildNoteParams(releaseEdit.getContents(), headerView == null ? true : false), true);
            else
                ((HomeIndexPresent) presenter).editMyNote(buildNoteParams(releaseEdit.getContents(), headerView == null ? true : false));
        }
    }

    /**
     * isPublic is 1 only when the label reads public, noteId is added only once known, and
     * noteType is 1 for a draft and 0 otherwise; counts come from the editor callbacks, not from
     * noteContent.
     */
    public HashMap<String, Object> buildNoteParams(List<BookNoteBean.BookNoteContentBean> noteContent, boolean isDraft) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);
        params.put("chapterId", chapterId);
        params.put("imgCount", imageCount);
        params.put("isPublic", (publicLabel.equals(mbookSecret.getText().toString())) ? 1 : 0);
        params.put("noteContent", noteContent);
        if (!TextUtils.isEmpty(noteId)) {
            params.put("noteId", Long.parseLong(noteId));
        }
        params.put("noteTitle", mBookeTitle.getText().toString());
        params.put("noteType", isDraft ? 1 : 0);
        params.put("userId", BasicConfigStore.getInstance(AppApplication.getApp()).getUserId());
        params.put("wordCount", wordCount);
        return params;
    }

    @Override
    public void onDeleteImage(View view) {
        // The tapped image view is passed through so the dialog's confirm button can remove that
        // exact item.
        showConfirmDialog(view, modeFirst);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // At 30 or more characters the title is cut to its first 29 and the cursor is moved to the
        // end; e.g. a pasted 35-character title becomes 29. The setText call re-enters this
        // method, which then does nothing because 29 is under the limit.
        String text = mBookeTitle.getText().toString();
        if (text.length() >= 30) {
            QCToast.show(this, "标题最多30字符", false);
            mBookeTitle.setText(mBookeTitle.getText().toString().substring(0, 29));
            mBookeTitle.setSelection(mBookeTitle.getText().toString().length());
        }
    }

    @Override
    public void onTextCountChanged(int count) {
        // Also refreshes the visible word counter before restyling the header.
        this.wordCount = count;
        mBookCount.setText("" + this.wordCount);
        updateHeaderColor();
    }

    @Override
    public void onImageCountChanged(int count) {
        this.imageCount = count;
        updateHeaderColor();
    }

    /**
     * The right header button uses one style with red text when both counts are 0, and another
     * with white text once the note has any words or images.
     */
    private void updateHeaderColor() {
        if (wordCount == 0 && imageCount == 0)
            headerTitle.setRightStyle(R.drawable.app_change_phone_verify_bg, Color.parseColor("#ffe14638"));
        else
            headerTitle.setRightStyle(R.drawable.app_change_phone_send_verify, Color.parseColor("#ffffff"));
    }


    /**
     * 按 type 显示确认弹框（删除图片、保存草稿、放弃编辑、删除笔记）
     */
    private void showConfirmDialog(View view, int type) {

        // Texts and actions are chosen by type; an unknown type leaves all three labels empty. The
        // dialog cannot be cancelled by touching outside or pressing back, so one of its two
        // buttons must be used.
        CustomLayoutDialog.newInstance().setLayoutId(R.layout.app_home_write_notes_delete_image)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {

                        String w1 = "";
                        String w2 = "";
                        String w3 = "";
                        if (type == 0) {
                            w1 = getResources().getString(R.string.app_write_delete_draft);
                            w2 = getResources().getString(R.string.app_write_delete_no_save);
                            w3 = getResources().getString(R.string.app_write_delete_save_draft);
                        } else if (type == modeFirst) {
                            w1 = getResources().getString(R.string.app_write_delete_image);
                            w2 = getResources().getString(R.string.app_home_sub_search_cancel_desc);
                            w3 = getResources().getString(R.string.app_write_delete_image_delete);
                        } else if (type == 2) {
                            w1 = getResources().getString(R.string.app_write_edite_title);
                            w2 = getResources().getString(R.string.app_write_edite_no);
                            w3 = getResources().getString(R.string.app_write_edite_sure);
                        } else if (type == modeFourth || type == modeThird) {
                            w1 = getResources().getString(type == modeFourth ? R.string.app_home_note_confirm_delete : R.string.app_home_note_confirm_delete_draft);
                            w2 = getResources().getString(R.string.app_home_sub_search_cancel_desc);
                            w3 = getResources().getString(R.string.app_write_delete_image_delete);
                        }
                        holder.setText(R.id.tv_delete_image_title, w1);
                        holder.setText(R.id.iv_write_note_cancle, w2);
                        holder.setText(R.id.iv_write_note_sure, w3);

                        holder.setOnClickListener(R.id.iv_write_note_cancle, new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                dialog.dismiss();
                                // For type 0 the cancel button means leave without saving, so the
                                // screen closes; for every other type it only dismisses the
                                // dialog.
                                if (type == 0)
                                    finish();
                            }
                        });

                        holder.setOnClickListener(R.id.iv_write_note_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                dialog.dismiss();
                                // Confirm removes the image for type 1, saves a draft and closes
                                // on its result for type 0, closes for type 2, and deletes the
                                // note by its parsed noteId for types 3 and 4.
                                if (modeFirst == type) {
                                    releaseEdit.removeItemView(view);
                                } else if (type == 0) {
                                    // The flag must be set before the save call so the
                                    // CREATE_PERSON_NOTES result sees it and finishes instead of
                                    // opening the detail.
                                    finishAfterSave = true;
                                    onRightHeadClick(null);
                                } else if (modeSecond == type) {
                                    finish();
                                } else if (type == modeFourth || type == modeThird) {
                                    ((HomeIndexPresent) presenter).deleteMyNote(bookId, chapterId, Long.parseLong(noteId));
                                }
                            }
                        });
                    }
                })
                .setHorizontalMargin(40)
                .setCancelableFlag(false)
                .showDialog(getSupportFragmentManager());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and handled exactly like the left header button, so leaving
        // always goes through the same save and delete prompts.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onLeftHeadClick(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
