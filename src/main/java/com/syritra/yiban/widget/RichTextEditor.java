/*
 * Provides a scrollable note editor that stores content as a vertical list of text boxes and image
 * blocks inside one LinearLayout, `container`. The key, focus and text listeners created in the
 * constructor track which box holds the cursor (`currentEdit`) and keep a running character total
 * (`textCount`). `insertImage` splits the focused box around a new image block. Backspace at the
 * start of a box either merges it with the box above or asks the registered listener to delete the
 * image above. `removeItemView` then removes the block and tidies the neighbouring boxes.
 * `getContents` and `setContents` convert between the child views and `BookNoteContentBean` lists,
 * and `refreshHintState` resets the hint (or the whole layout) after each structural change.
 */
package com.syritra.yiban.widget;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.application.AndroidApplication;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.entity.note.BookNoteBean;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"NewApi", "InflateParams"})
public class RichTextEditor extends ScrollView
{
	// Upper bound for `textCount`. The watcher in `createEditText` enforces it by cutting
	// characters from the box being edited.
	private static final int MAX_TEXT_LENGTH = 10000;

	// Running sum of the trimmed lengths of the boxes made by `createEditText`. Each watcher
	// subtracts its box's old length before a change and adds the new length afterwards.
	private int textCount = 0;
	/**
	 * 光标前是否没有文本
	 */
	private boolean isAtEnd = false;

	// Callbacks to the host: the image count after inserts and removals, the text total after each
	// edit, and the image block the user asked to delete.
	public interface DeleteImageListenner{
		void onImageCountChanged(int imgcount);
		void onTextCountChanged(int textCount);
		void onDeleteImage(View v);
	}
	private DeleteImageListenner deleteImageListener;
	public void setOnDeleteImageListenner(DeleteImageListenner deleteImageListener){
		this.deleteImageListener = deleteImageListener;
	}



	// Refilled by each `getContents` call with the image paths in child order; `getImglist`
	// returns this same list.
	private List<String> imagePaths = new ArrayList<>();

	private LayoutInflater inflater;

    private OnKeyListener keyListener;

    private OnClickListener deleteClickListener;

    private OnFocusChangeListener focusListener;

	private LinearLayout container;
    private EditText currentEdit;// 最近聚焦的EditText，方便插入图片。
    private EditText firstEdit;//第一个EditText 用来重新获取焦点

    // Shared 300 ms animation for `container`. Insert, merge and add paths detach it briefly so
    // those changes are not animated.
    private LayoutTransition layoutTransition;
    // 文本框和图片布局共用的tag计数器
    private int viewTag = 1;



    /**
     * 文本框水平内边距，单位px
     */
    private int horizontalPadding = 0;

    /**
     * 被删除View的索引
     */
    private int removedIndex = 0;

    public RichTextEditor(Context context)
	{
		this(context, null);
	}

	public RichTextEditor(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		inflater = LayoutInflater.from(context);

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        // Must run after `container` exists, because it attaches the transition to `container`.
        setupLayoutTransition();

        addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        // Returns false so the EditText still handles the delete key itself. This listener runs
        // before the view's own handling, so `onBackspacePress` sees the cursor position before
        // any character is removed.
        keyListener = new OnKeyListener()
        {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // 删除回退键
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_DEL)
                {
                    EditText edit = (EditText) v;
                    onBackspacePress(edit);
                }
                return false;
            }
        };

        deleteClickListener = new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Relies on the close button being a direct child of the RelativeLayout inflated
                // in `createImageLayout`.
                RelativeLayout parentView = (RelativeLayout) v.getParent();
                requestImageDelete(parentView);
            }
        };

      		// Keeps `currentEdit` pointing at the last box that gained focus; `insertImage`,
      		// `isCursorAtStart` and `hideKeyboard` all act on that box.
      		focusListener = new OnFocusChangeListener()
      		{

      			@Override
      			public void onFocusChange(View v, boolean hasFocus)
      			{
      				if (hasFocus)
      				{
      					currentEdit = (EditText) v;
      				}
      			}
          };

        LinearLayout.LayoutParams firstEditParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Must be set before `createEditText` runs, because `createEditText` reads it for the left
        // and right padding.
        horizontalPadding = dpToPx(0);
        firstEdit = createEditText("在此记录学习心得，笔记经筛选后公开展示", dpToPx(13));
        // Replaces the integer tag that `createEditText` gave this box.
        firstEdit.setTag("first");
		firstEdit.setGravity(Gravity.LEFT);
        // Replaces the shared `focusListener` set by `createEditText`, with the same effect of
        // recording this box as `currentEdit`.
        firstEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    currentEdit = (EditText)view;
                }
            }
        });
		firstEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Hides the hint once the first box has text. The hint returns only when the box
				// is empty and is the sole child.
				if (editable != null && editable.toString() != null && !editable.toString().equals("")){
					firstEdit.setHint("");
				}else {
					if (container.getChildCount() <= 1) {
						firstEdit.setHint("在此记录学习心得，笔记经筛选后公开展示");
					}
				}
			}
		});
        // Starts the layout with a single box and makes it current, so `insertImage` has a target
        // before the user touches anything.
        container.addView(firstEdit, firstEditParam);
        currentEdit = firstEdit;
    }

	/**
	 * 此处的setFirstText() 是设置首个EditText的文本内容
	 */
	public void setFirstText(String s){
		firstEdit.setText(s);
	}

    /**
     * 处理软键盘backSpace回退事件
     *
     * @param editTxt
     *            光标所在的文本输入框
     */
    private void onBackspacePress(EditText editTxt) {
        // Acts only when the cursor sits at position 0 of the box. Elsewhere, the key just deletes
        // a character and only the hint refresh at the end runs.
        int startSelection = editTxt.getSelectionStart();
        // 只有在光标已经顶到文本输入框的最前方，在判定是否删除之前的图片，或两个View合并
        if (startSelection == 0) {
            // For the first child the index is -1, so `preView` is null and nothing is merged or
            // deleted.
            int editIndex = container.indexOfChild(editTxt);
            View preView = container.getChildAt(editIndex - 1); // 如果editIndex-1<0,
            // 则返回的是null
            if (null != preView) {
                if (preView instanceof RelativeLayout) {
                    // 光标EditText的上一个view对应的是图片
                    requestImageDelete(preView);
                } else if (preView instanceof EditText) {
                    // 光标EditText的上一个view对应的还是文本框EditText
                    String str1 = editTxt.getText().toString();
                    // Merges this box into the one above. For example, "ab" above and "cd" here
                    // gives "abcd" above, with the cursor at 2, which is the join point. The
                    // removed box's trimmed length is taken off `textCount`, and the `setText`
                    // below is counted by the upper box's own watcher.
                    EditText preEdit = (EditText) preView;
                    String str2 = preEdit.getText().toString();

                    // 合并文本view时，不触发监听动画
                    textCount = textCount - str1.trim().length();
                    // Detaches the animation while removing the box, then restores it.
                    container.setLayoutTransition(null);
                    container.removeView(editTxt);
                    container.setLayoutTransition(layoutTransition); // 恢复监听动画

                    // 文本合并
                    preEdit.setText(str2 + str1);
                    preEdit.requestFocus();
                    preEdit.setSelection(str2.length(), str2.length());
                    currentEdit = preEdit;
                }
            }
        }
        // Runs on every delete key, so an editor that is now empty collapses back to the single
        // first box.
        refreshHintState();
    }

    /**
     * 处理图片删除的点击事件
     *
     * @param view
     *            整个image对应的relativeLayout视图
     */
    private void requestImageDelete(View view) {
        // 动画进行中不处理删除
        if (layoutTransition.isRunning()) {
            // Ignores requests while an add or remove animation is still running.
            return;
        }
        if (null != deleteImageListener){
			// This only reports the block. Actual removal happens if the host calls
			// `removeItemView`; with no listener set, nothing happens.
			deleteImageListener.onDeleteImage(view);
		}

    }

    /**
     * 删除图片布局，必要时处理前后的文本框
     *
     * @param view
     *            整个image对应的relativeLayout视图
     */
    public void removeItemView(View view){
		// 获得带删除view的位置索引
		removedIndex = container.indexOfChild(view);
		// 删除对应view
		container.removeView(view);

		// 判断被删图片前后是不是都为EditText，是则需要合并EditText
		if (container.getChildCount() > removedIndex
				&& removedIndex - 1 >= 0)
		{
			// 获得被删除图片前后两个view
			View preView = container.getChildAt(removedIndex - 1);
			// After removal, the blocks that were above and below the image are now at
			// `removedIndex - 1` and `removedIndex`. They are checked only when both exist.
			View nextView = container.getChildAt(removedIndex);
			if (preView instanceof EditText && nextView instanceof EditText)
            {
                EditText preEdit = (EditText) container
                        .getChildAt(removedIndex - 1);
                // If both neighbours are text, an empty upper box is dropped and the cursor goes
                // to the start of the lower one. Otherwise, an empty lower box is dropped and the
                // cursor goes to the end of the upper one.
                if (TextUtils.isEmpty(preEdit.getText().toString().trim()))
                {
                    container.removeView(preEdit);
                    nextView.requestFocus();
                    ((EditText) nextView).setSelection(0);
                } else {
                    EditText nextEdit = (EditText) nextView;
                    if (TextUtils.isEmpty(nextEdit.getText().toString().trim()))
                    {
                        container.removeView(nextEdit);
                        preEdit.requestFocus();
                        int selectPosition = preEdit.getText().toString()
                                .length();
                        preEdit.setSelection(selectPosition);
                    } else {
                        // When both boxes have text, they stay separate and the cursor moves to
                        // the start of the lower one.
                        nextEdit.requestFocus();
                        nextEdit.setSelection(0);
                    }

                }

            }
        }

        // May reset the layout to the single first box if no text or image is left.
        refreshHintState();

		if (null != deleteImageListener){
			deleteImageListener.onImageCountChanged(getImgcount());

		}
	}

    /**
     * 生成文本输入框
     */
    private EditText createEditText(String hint, int paddingTop) {
        // Inflated without a parent; the layout params come from whichever `addView` call inserts
        // it later.
        EditText editText = (EditText) inflater.inflate(R.layout.edit_item1,
				null);
        editText.setOnKeyListener(keyListener);
        // Text boxes and image blocks draw tags from the same counter, so the tags are unique
        // across both kinds of block.
        editText.setTag(viewTag++);
        editText.setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingTop);
        editText.setHint(hint);
        editText.setOnFocusChangeListener(focusListener);
        editText.setGravity(Gravity.LEFT);

        editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// Removes this box's old trimmed length so the after-change step can add the new
				// length.
				textCount = textCount - editText.getText().toString().trim().length();
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Clears the hint while this box is the only child.
				if (container.getChildCount() <= 1) {
					editText.setHint("");
				}

				if (null != deleteImageListener){
					// The new length is added back, and the limit is checked, only when a listener
					// is registered.
					textCount = textCount + editText.getText().toString().trim().length();
					if (textCount > MAX_TEXT_LENGTH){
						// For example, a total of 10005 gives an overshoot of 5, so a 20-character
						// box is cut back to its first 15 characters.
						int overShootCount = textCount - MAX_TEXT_LENGTH;
						if (editText.getText().toString().length() >= overShootCount){
							editText.setText(editText.getText().toString().substring(0,editText.getText().toString().length()-overShootCount));
						}
						// Clamps the total to the maximum after truncation, whatever counts the
						// nested `setText` produced.
						textCount = MAX_TEXT_LENGTH;
						editText.requestFocus();
						editText.setSelection(editText.getText().toString().length());
						QCToast.show(getContext(), "笔记最多10000个字符", false);
					}
					deleteImageListener.onTextCountChanged(textCount);//在这里去判断字符的总数，可以统计各个EditText的
				}
			}
		});

		return editText;
	}

	/**
	 * 生成一个图片显示布局.
	 *
	 * @return 图片布局
	 */
	private RelativeLayout createImageLayout()
	{
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.edit_imageview, null);
		// The close button gets the same tag as its block, linking the two.
		layout.setTag(viewTag++);
		View closeView = layout.findViewById(R.id.image_close);
		closeView.setTag(layout.getTag());
		closeView.setOnClickListener(deleteClickListener);
		return layout;
	}

	/**
	 * 在当前光标位置插入图片
	 *
	 * imagePath 图片路径
	 */
	public void insertImage(String imagePath)
	{
		// Text before the cursor is trimmed, so leading spaces alone count as the start of the
		// box.
		String lastEditStr = currentEdit.getText().toString();
		int cursorIndex = currentEdit.getSelectionStart();
		String editStr1 = lastEditStr.substring(0, cursorIndex).trim();
		int lastEditIndex = container.indexOfChild(currentEdit);

		if (lastEditStr.length() == 0 || editStr1.length() == 0)
		{
			// 如果EditText为空，或者光标已经顶在了editText的最前面，则直接插入图片，并且EditText下移即可
			insertEditText(lastEditIndex, "");
			// Inserts an empty box above the current one and the image below it, which pushes the
			// current box to `lastEditIndex + 2`. For example, [A] with the cursor at 0 becomes
			// [empty, image, A], and A gets focus at position 0.
			insertImageView(lastEditIndex + 1,imagePath);
			if (container.getChildCount() > lastEditIndex + 2 && container.getChildAt(lastEditIndex + 2) instanceof EditText) {
				EditText nextEdit = (EditText) container.getChildAt(lastEditIndex + 2);
				nextEdit.requestFocus();
				nextEdit.setSelection(0);
			}
		} else
		{
			// 如果EditText非空且光标不在最顶端，则需要添加新的imageView并添加一个新的EditText
			currentEdit.setText(editStr1);
			// Splits at the cursor. For example, "hello world" with the cursor at 5 leaves "hello"
			// here and moves "world" into a new box at `lastEditIndex + 1`.
			String editStr2 = lastEditStr.substring(cursorIndex).trim();
			EditText newIndexEdit = insertEditText(lastEditIndex + 1,
					editStr2); // 将光标之后的文本内容移动到新的EditText
			// Inserting at the same index pushes the new box down, giving [hello, image, world].
			insertImageView(lastEditIndex + 1,imagePath);
			newIndexEdit.requestFocus();
			newIndexEdit.setSelection(0);

		}

		refreshHintState();

		// The keyboard is hidden after every insert, including the inserts made by `setContents`.
		hideKeyboard();
	}

	// Uses the same test as `insertImage`: true when the box is empty or only whitespace precedes
	// the cursor. For example, "  abc" with the cursor at 2 returns true.
	public boolean isCursorAtStart()
	{
		String lastEditStr = currentEdit.getText().toString();
		int cursorIndex = currentEdit.getSelectionStart();
		String editStr1 = lastEditStr.substring(0, cursorIndex).trim();
		int lastEditIndex = container.indexOfChild(currentEdit);

		if (lastEditStr.length() == 0 || editStr1.length() == 0)
		{
			isAtEnd = true;
		} else
		{
			isAtEnd = false;
		}
		return isAtEnd;
	}

	public void hideKeyboard()
	{
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the window token of `currentEdit`, so it depends on that field having been set.
		imm.hideSoftInputFromWindow(currentEdit.getWindowToken(), 0);
	}

	private EditText insertEditText(int index, String editStr)
	{
		// Vertical padding here is 8 raw pixels, not converted from dp.
		EditText editText1 = createEditText("", 8);
		editText1.setText(editStr);
		// Detaches the animation while adding, so new boxes appear without animating.
		container.setLayoutTransition(null);
		container.addView(editText1, index);
		container.setLayoutTransition(layoutTransition);
		// The focus change runs `focusListener`, which makes this box `currentEdit`.
		editText1.requestFocus();

		editText1.setSelection(editText1.getText().toString().length());// 新加内容之后请光标移动到最后
		return editText1;
	}

	private void refreshHintState(){
		int editViewIndex = 0;
		// With at most one child, that child (if it is a text box) gets the placeholder hint and a
		// focus listener that tracks `currentEdit`.
		if (container.getChildCount() <= 1) {
			editViewIndex = 0;
			View edit = container.getChildAt(editViewIndex);
			if (edit instanceof EditText) {
				EditText textEdit = (EditText)edit;
				textEdit.setHint("在此记录学习心得，笔记经筛选后公开展示");

				textEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
					@Override
					public void onFocusChange(View view, boolean b) {
						if (b){
							currentEdit = (EditText)view;
						}
					}
				});
			}
		}else {
			// Stays true only if no box has non-whitespace text and no image block exists.
			boolean isEmptyEdit = true;
			for (int i = 0; i < container.getChildCount(); i++) {
				View edit = container.getChildAt(i);
				if (edit instanceof EditText) {
					EditText textEdit = (EditText) edit;
					textEdit.setHint("");
					if (!TextUtils.isEmpty(textEdit.getText().toString().trim()))isEmptyEdit = false;
				}else if (edit instanceof RelativeLayout){
					isEmptyEdit = false;
				}

			}

			if (isEmptyEdit){
				//将所有子View全部清除,然后添加最初的EditText用于焦点获取
				container.removeAllViews();
				// Restores the original first box as the only child, so focus and hints work as
				// they did at start.
				container.addView(firstEdit);
				firstEdit.setHint("在此记录学习心得，笔记经筛选后公开展示");
			}
		}
	}

	/**
	 * 在特定位置插入ImageView
	 */
	private void insertImageView(int index, String imagePath)
	{
		RelativeLayout layout = createImageLayout();
		ImageView imageView = (ImageView) layout.findViewById(R.id.edit_imageView);
		// 调用Glide加载各种来源的图片
		Glide.with(AndroidApplication.getInstance()).load(imagePath).into(imageView);
		// Stores the path as the view tag; `getContents` reads it back. A null path becomes the
		// text "null".
		imageView.setTag("" + imagePath);
		container.addView(layout, index);
		if (null != deleteImageListener){
			// Reports the new image count to the host.
			deleteImageListener.onImageCountChanged(getImgcount());

		}

	}

	/**
	 * 初始化布局动画
	 */
	private void setupLayoutTransition()
	{
		// Attached to `container` here; later add and remove calls detach it and reattach it.
		layoutTransition = new LayoutTransition();
		container.setLayoutTransition(layoutTransition);
		layoutTransition.addTransitionListener(new LayoutTransition.TransitionListener()
		{

			@Override
			public void startTransition(LayoutTransition arg0, ViewGroup arg1, View arg2, int arg3)
			{

			}

			@Override
			public void endTransition(LayoutTransition transition, ViewGroup viewGroup, View view, int i)
			{
				transition.isRunning();
			}
		});
		layoutTransition.setDuration(300);
	}


	/**
	 * dp和pixel转换
	 *
	 * @param dipValue dp值
	 *
	 */
	public int dpToPx(float dipValue)
	{
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();

		// Adding 0.5 rounds to the nearest pixel for positive values. For example, 13 dp at
		// density 2.75 is 35.75 + 0.5, which gives 36.
		return (int) (dipValue * metrics.density + 0.5f);
	}



    public List<BookNoteBean.BookNoteContentBean> getContents() {
        // Rebuilds `imagePaths` as a side effect, which `getImglist` relies on.
        imagePaths.clear();
        List<BookNoteBean.BookNoteContentBean> DatePropertyData = new ArrayList<BookNoteBean.BookNoteContentBean>();
        int num = container.getChildCount();
        for (int index = 0; index < num; index++)
        {
            View itemView = container.getChildAt(index);
            BookNoteBean.BookNoteContentBean data = new BookNoteBean.BookNoteContentBean();
            if (itemView instanceof EditText)
            {
                EditText item = (EditText) itemView;
                // Blank boxes produce no entry. Text is trimmed, and `wordsNum` holds its length
                // as a string.
                if (!TextUtils.isEmpty(item.getText().toString().trim()))
                {
                    data.content = item.getText().toString().trim();
                    data.setType("text");
                    data.wordsNum = item.getText().toString().trim().length()+"";
                }
            } else if (itemView instanceof RelativeLayout){
                int childViewCount = ((RelativeLayout) itemView).getChildCount();
                // A block with fewer than 3 children is treated as an image; `getImgcount` and
                // `getVideocount` split blocks on the same count.
                if (childViewCount < 3) {
                    ImageView item = (ImageView) itemView.findViewById(R.id.edit_imageView);
                    String imagePath = (String) item.getTag();
                    imagePaths.add(imagePath);
                    data.content = imagePath;
                    data.setType("image");
                    data.wordsNum = "0";
                }else {
                    // A block with 3 or more children takes its content from the video-cover
                    // view's tag, and no type is set here.
                    ImageView item = (ImageView) itemView.findViewById(R.id.edit_videocover);
                    String videoCoverPath = (String) item.getTag();
                    data.content = videoCoverPath;
                }
            }

            // 过滤数据
            if (TextUtils.isEmpty(data.getContent()) || TextUtils.isEmpty(data.getType())) continue;
            // An entry is added only if it passed the check above for both content and type.
            DatePropertyData.add(data);
        }

        return DatePropertyData;
    }

    /**
     * 获取当前编辑笔记的图片数量
     * @return 图片数量
     */
    public int getImgcount(){
        int num = container.getChildCount();
        int videonum = 0;
        for (int index = 0; index < num; index++)
        {
            View itemView = container.getChildAt(index);
            if (itemView instanceof RelativeLayout){
                int childViewCount = ((RelativeLayout) itemView).getChildCount();
                // Counts only blocks with fewer than 3 children, matching how `getContents`
                // recognises images.
                if (childViewCount < 3) {
                    videonum = videonum +1;
                }
            }
        }

        return  videonum;
    }

    public int getVideocount(){

        int num = container.getChildCount();
        int videonum = 0;
        for (int index = 0; index < num; index++)
        {
            View itemView = container.getChildAt(index);
            if (itemView instanceof RelativeLayout){
                int childViewCount = ((RelativeLayout) itemView).getChildCount();
                // Counts blocks with more than 2 children, the complement of `getImgcount`.
                if (childViewCount > 2) {
                    videonum = videonum +1;
                }
            }
        }

        return  videonum;
    }

    /**
     * 获取图片路径链接
     * @return 图片路径列表
     */
	public List<String> getImglist(){
		// Called only for its side effect of refilling `imagePaths`.
		getContents();
		return imagePaths;
	}

    /**
     * 将笔记信息显示到编辑界面
     */
	public void setContents(List<BookNoteBean.BookNoteContentBean> noteContents)
	{
        int childListSize = noteContents.size();
		// Builds the layout in list order around the existing boxes. For example, ["A" text,
		// image] on the fresh editor gives [A, firstEdit], then [A, image, empty, firstEdit],
		// because the image splits A with its cursor at the end. A following text item then goes
		// before the focused empty box. Empty or unknown items are skipped.
		for (BookNoteBean.BookNoteContentBean dataItem : noteContents)
		{
			String itemType = dataItem.getType();
			String content = dataItem.getContent();
			if ("text".equals(itemType) && !TextUtils.isEmpty(content))
			{
				// Each text item goes at the current box's index, or just after it when that box
				// already has text, and the new box becomes currentEdit through its focus. Images
				// go through insertImage and split at the cursor.
				insertEditText(container.indexOfChild(currentEdit) + (currentEdit.getText().length() > 0 ? 1 : 0), content);
			} else if ("image".equals(itemType) && !TextUtils.isEmpty(content))
			{
				insertImage(content);
			}
		}
		// Puts the cursor at the start of the top block, if that block is a text box.
		if (null != container.getChildAt(0) && container.getChildAt(0) instanceof EditText){
			EditText editText1 = (EditText) container.getChildAt(0);
			editText1.requestFocus();
			editText1.setSelection(0);
		}

		// Clears hints, or collapses to the first box if nothing visible was added.
		refreshHintState();
	}

	public EditText getFirstEdit(){
		if (null != firstEdit){
			return firstEdit;
		}else {
			return null;
		}
	}

}
