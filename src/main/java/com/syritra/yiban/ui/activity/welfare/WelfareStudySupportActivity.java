/*
 * Shows one partner's wish detail as a list of sections and drives one action button that either
 * donates credit to the wish or claims it. onCreate reads the partner and wish ids and the team
 * state from the intent, then asks the presenter for the detail. The reply comes back through
 * onData as GET_PARTNER_INFO, and bindPartnerDetail stores the mode fields, rebuilds
 * partnerInfoList, and refreshes the title, the button and the adapter. A button click goes
 * through login, membership and team checks to a dialog or to a presenter call. A successful
 * donation or claim requests the detail again, so the screen rebuilds from fresh data.
 */
package com.syritra.yiban.ui.activity.welfare;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.WelfareDonatedCreditAdapter;
import com.syritra.yiban.adapter.holder.WelfarePartnerBoardHolder;
import com.syritra.yiban.adapter.holder.WelfarePartnerBriefHolder;
import com.syritra.yiban.adapter.holder.WelfarePartnerDonatedHolder;
import com.syritra.yiban.adapter.holder.WelfarePartnerNewestHolder;
import com.syritra.yiban.adapter.holder.WelfarePartnerStudentHolder;
import com.syritra.yiban.adapter.holder.WelfarePartnerTeacherHolder;
import com.syritra.yiban.adapter.holder.WelfarePartnerWishListHolder;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.api.EWelfareApiAction;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.baselibrary.widgets.BaseHeader;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.dialog.ConfirmClaimWishDialog;
import com.syritra.yiban.dialog.CustomListDialog;
import com.syritra.yiban.dialog.SingleBtnDialog;
import com.syritra.yiban.dialog.WelfareAssistShareDialog;
import com.syritra.yiban.entity.welfare.AssistPartnerBoardInfo;
import com.syritra.yiban.entity.welfare.AssistPartnerWishListInfo;
import com.syritra.yiban.entity.welfare.PartnerBriefInfoBean;
import com.syritra.yiban.entity.welfare.PartnerDetailInfoBean;
import com.syritra.yiban.entity.welfare.PartnerStudentInfoBean;
import com.syritra.yiban.entity.welfare.PartnerTeacherInfoBean;
import com.syritra.yiban.entity.welfare.WishCardBean;
import com.syritra.yiban.entity.welfare.WishLoveTopBean;
import com.syritra.yiban.entity.welfare.WishesListBean;
import com.syritra.yiban.present.WelfareIndexPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.utils.DialogUtils;
import com.syritra.yiban.view.IWelfareIndexView;
import com.syritra.yiban.widget.decoration.DividerDecoration;
import com.syritra.yiban.widget.dialog.BaseDialog;
import com.syritra.yiban.widget.dialog.ViewConvertListener;
import com.syritra.yiban.widget.dialog.ViewHolder;
import com.syritra.yiban.widget.recycler.VerRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WelfareStudySupportActivity extends BaseActivity implements IWelfareIndexView {
    private static final String TAG = "WelfareStudySupportActivity";

    /**
     * The three view fields are assigned by WelfareStudySupportActivity_ViewBinding and set back
     * to null by its unbind, which is why later code checks them for null.
     */
    @BindView(R.id.rv_welfare_support_partner)
    VerRecyclerView mPartnerRv;

    @BindView(R.id.tv_welfare_to_support_student)
    TextView mToSupportStudentTv;

    @BindView(R.id.tv_welfare_to_support_student_gray)
    TextView mToSupportGrayTv;

    /**
     * Holds -1 when the intent extra is absent. Every presenter call that needs the ids is skipped
     * while either id is -1.
     */
    private long partnerId = -1;
    private long partnerWishId = -1;
    /**
     * Read only from the intent, with -1 as the default. In the click handlers, 4 shows the
     * no-team dialogs, and only 1 or 2 may go on to claim a wish.
     */
    private int haveTeamType;
    /**
     * Read from the intent. Only 0 blocks a claim, with the team-wish-assisting dialog, so the -1
     * default lets a claim through.
     */
    private int canReceive;
    private String headerTitle = "";
    private String actionText = "";
    /**
     * Set by bindPartnerDetail. It picks the click handler, leaves out the donated-progress
     * section, and lets the share dialogs turn wishType 2 into 1.
     */
    private boolean claimWishMode = false;

    private WelfarePartnerDetailAdapter detailAdapter;
    /**
     * Ordered section rows. The inner adapter reads this list directly, so it must only change on
     * the UI thread and be followed by a notify call.
     */
    private List<WelfarePartnerInfoData> partnerInfoList;

    /**
     * Last detail received. showDonateCreditDialog reads its progress and returns without a dialog
     * while this is null.
     */
    private PartnerDetailInfoBean partnerDetailInfo;
    /**
     * Remaining credit from the last progress. updateSupportButton treats 0 as complete. A
     * response without progress leaves the earlier value in place, which starts at 0.
     */
    private int needCredit;
    /**
     * Copied from the partner summary. A value of 1 skips the team checks in handleSupportClick,
     * and the share dialogs may overwrite 2 with 1.
     */
    private int wishType;
    /**
     * A value of 0 shows the not-your-team dialog, disables the button in support mode, and is
     * passed to the board holder when the holder is created.
     */
    private int isSelfWish;
    /**
     * The amount last picked in the donate dialog, parsed from the option string and sent to
     * updateUserCredit.
     */
    private long donatedCredit;
    private int targetCredit; //目标积分
    /**
     * The claim tips string formatted with the target credit. It is used as the confirm-claim
     * dialog title and stays null until a response carries progress.
     */
    private String claimWishTips;

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_welfare_study_support;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras that are absent fall back to -1, which requestPartnerDetail and
        // handleClaimWishClick treat as not set. The detail request follows right after these
        // reads.
        partnerId = this.getIntent().getLongExtra("partnerId", -1);
        partnerWishId = this.getIntent().getLongExtra("partnerWishId", -1);
        canReceive = this.getIntent().getIntExtra("canReceive", -1);
        haveTeamType = this.getIntent().getIntExtra("haveTeamType", -1);

        //请求详细信息
        requestPartnerDetail();
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The header's right button shares the wish. A user who is not logged in is sent to
        // DialogUtils.navigate instead.
        getHeader().rightButton.setBackgroundResource(R.drawable.app_mine_share_icon);
        getHeader().rightButton.setOnClickListener(view -> {
            if (BasicConfigStore.getInstance(WelfareStudySupportActivity.this).isLoggedIn()) {
                showShareDialog();
            } else {
                DialogUtils.navigate(WelfareStudySupportActivity.this);
            }
        });
        // The adapter and the list it reads are created here, before setAdapter, so the
        // RecyclerView never receives a null adapter.
        initAdapter();
        if (mPartnerRv != null) {
            // Adds an 8dp light-grey gap between sections. The dp value is converted to pixels
            // with the application context.
            DividerDecoration divider1 = new DividerDecoration(Color.parseColor("#F8F8F8"), DensityUtils.dp2px(AppApplication.getApp(), 8.0F));
            mPartnerRv.addItemDecoration(divider1);
            mPartnerRv.setAdapter(detailAdapter);
        }
    }

    private void initAdapter() {
        partnerInfoList = new ArrayList<>();
        detailAdapter = new WelfarePartnerDetailAdapter();
    }

    /**
     * Sends the request only when both ids are set. The result arrives later through onData, so
     * nothing is bound here. The same call refreshes the screen after a donation or a claim.
     */
    private void requestPartnerDetail() {
        if (partnerId != -1 && partnerWishId != -1) {
            ((WelfareIndexPresent) presenter).loadPartnerInfo(partnerId, partnerWishId);
        }
    }

    @Override
    protected String getHeaderTitle() {
        // Empty until bindPartnerDetail sets headerTitle. updateHeaderTitle then pushes the new
        // value onto the header itself.
        return headerTitle;
    }

    @OnClick({R.id.tv_welfare_to_support_student})
    public void onViewClicked(View view) {
        // claimWishMode comes from the last bound detail. Before any data it is false, so a tap
        // takes the support path, where showDonateCreditDialog returns early.
        if (view.getId() == R.id.tv_welfare_to_support_student) {
            if (claimWishMode) {
                handleClaimWishClick();
            } else {
                handleSupportClick();
            }
        }

    }

    /**
     * Checks run in order: login, then membership (getIsMember2 == 1). Then wishType 1 donates at
     * once. Otherwise haveTeamType 4 shows the no-team dialog and isSelfWish 0 shows the
     * not-your-team dialog. For example, wishType 2, haveTeamType 1 and isSelfWish 0 lead to the
     * not-your-team dialog.
     */
    private void handleSupportClick() {
        if (BasicConfigStore.getInstance(this).isLoggedIn()) {
            if (BasicConfigStore.getInstance(this).getIsMember2() == 1) {
                if (wishType != 1) {
                    if (haveTeamType != 4) {
                        if (isSelfWish != 0) {
                            showDonateCreditDialog();
                        } else {
                            //非本队的愿望
                            showNotYourTeamWishDialog();
                        }
                    } else {
                        //没有队伍
                        showAssistHaveNoTeamDialog();
                    }

                } else {
                    //直接捐积分
                    showDonateCreditDialog();
                }

            } else {
                DialogUtils.showMemberDialog(this);
            }
        } else {
            DialogUtils.navigate(this);
        }
    }

    /**
     * Checks run in order: login, membership, then team state. haveTeamType 4 shows the not-team
     * dialog. A value of 1 or 2 claims unless canReceive is 0. Any other value, such as 3 or the
     * -1 default, shows the not-captain dialog.
     */
    private void handleClaimWishClick() {
        if (BasicConfigStore.getInstance(this).isLoggedIn()) {
            if (BasicConfigStore.getInstance(this).getIsMember2() == 1) {
                if (haveTeamType != 4) {
                    if (haveTeamType == 1 || haveTeamType == 2) {
                        if (canReceive != 0) {
                            //可以领取愿望
                            showConfirmClaimWishDialog();
                        } else {
                            showTeamWishAssistingDialog();
                        }
                    } else {
                        showNotTeamCaptainDialog();
                    }
                } else {
                    showNotTeamToClaimDialog();
                }
            } else {
                DialogUtils.showMemberDialog(this);
            }
        } else {
            DialogUtils.navigate(this);
        }
    }

    protected WelfareIndexPresent createWelfarePresenter() {
        // The context is wrapped in a WeakReferenceContext and the activity is passed as the view
        // that receives callbacks.
        return new WelfareIndexPresent(new WeakReferenceContext(this), this);

    }

    @Override
    public void attachPresenter(WelfareIndexPresent present) {

    }

    @Override
    protected BasePresenter createPresenter() {
        // Every later cast of presenter to WelfareIndexPresent depends on this method returning
        // that type.
        return  createWelfarePresenter();
    }

    @Override
    public void onRequestStart(EWelfareApiAction action) {

    }

    @Override
    public void onData(EWelfareApiAction action, Object result, int extra) {
        switch (action) {
            case GET_PARTNER_INFO:
                // A result of any other type is ignored, and the current screen stays as it is.
                if (result instanceof PartnerDetailInfoBean) {
                    PartnerDetailInfoBean partnerDetailInfo = (PartnerDetailInfoBean) result;
                    bindPartnerDetail(partnerDetailInfo);

                }
                break;
            // The share dialog opens only for a WishCardBean result. The success event and the
            // reload run in every case, so other screens and this list update even without a card.
            case UPDATE_USER_CREDIT:
                if (result instanceof WishCardBean) {
                    WishCardBean wishCardVo = (WishCardBean) result;
                    showWishCardShareDialog(wishCardVo);
                }
                EventManager.getInstance().dispatchEvent("assist_wish_success", null);
                //重新请求一次,刷新列表
                requestPartnerDetail();
                break;
            // After a claim, the reload rebuilds claimWishMode, the title and the button from the
            // server's new detail.
            case CLAIM_WISHES:
                //领取心愿
                QCToast.show(this, getString(R.string.app_welfare_with_claim_wishes_success), false);
                EventManager.getInstance().dispatchEvent("claim_wish_success", null);
                //请求一次数据，更新界面
                requestPartnerDetail();
                break;
        }
    }

    /**
     * A summary with wishType 1, or with team members, gives support mode. A summary with neither
     * gives claim mode. For example, wishType 2 with null team members sets the claim title and
     * button text and claimWishMode true. With no summary, the mode fields keep their earlier
     * values.
     */
    private void bindPartnerDetail(PartnerDetailInfoBean detailInfo) {
        if (detailInfo == null) return;

        // Kept for showDonateCreditDialog, which reads the progress from it when the user taps.
        partnerDetailInfo = detailInfo;
        PartnerBriefInfoBean partnerSummartVo = detailInfo.getPartnerSummartVo();

        if (partnerSummartVo != null) {
            wishType = partnerSummartVo.getWishType();
            isSelfWish = partnerSummartVo.getIsSelfWish();
            if (wishType == 1) {
                headerTitle = getString(R.string.app_welfare_study_to_help_them);
                // 显示助力按钮
                actionText = getString(R.string.app_welfare_study_to_help_them);
                claimWishMode = false;
            } else {
                if (partnerSummartVo.getTeamMembersVo()!= null){
                    //已有队伍成员，显示助力按钮
                    headerTitle = getString(R.string.app_welfare_study_to_help_them);
                    actionText = getString(R.string.app_welfare_study_to_help_them);
                    claimWishMode = false;
                }else{
                    headerTitle = getString(R.string.app_welfare_study_to_claim_wish);
                    //显示领取愿望按钮
                    actionText = getString(R.string.app_welfare_with_to_claim_wishes);
                    claimWishMode = true;
                }

            }
        }

        PartnerDetailInfoBean.WishProgressBean wishProgressVo = detailInfo.getWishProgressVo();
        // Without progress, claimWishTips, targetCredit and needCredit keep the values from an
        // earlier response.
        if (wishProgressVo != null) {
            //显示领取愿望Tips
            claimWishTips = getString(R.string.app_welfare_study_claim_wish_tips, wishProgressVo.getTargetCredit());
            targetCredit = wishProgressVo.getTargetCredit();
            needCredit = wishProgressVo.getNeedCredit();

        }

        // 构造列表数据
        if (partnerInfoList != null) {
            // The list is cleared and rebuilt each time. The order of the adds below sets the
            // section order: brief, newest, donated, board, student, teacher, wish list. A section
            // with null or empty data is left out.
            partnerInfoList.clear();
            if (partnerSummartVo != null) {
                // The brief row's setNeedCredit receives targetCredit, not the remaining
                // needCredit.
                partnerSummartVo.setNeedCredit(targetCredit);
                partnerInfoList.add(new WelfarePartnerInfoData(WelfarePartnerDetailAdapter.TYPE_PARTNER_BRIEF, partnerSummartVo));
            }
            List<PartnerDetailInfoBean.LatestTrendsListBean> latestTrendsVoList = detailInfo.getLatestTrendsVoList();
            if (latestTrendsVoList != null && latestTrendsVoList.size() > 0) {
                // The newest row carries the whole detail object, not just the trends list.
                partnerInfoList.add(new WelfarePartnerInfoData(WelfarePartnerDetailAdapter.TYPE_PARTNER_NEWEST, detailInfo));
            }

            // Progress is shown only in support mode. The wish type is copied into it before it is
            // added.
            if (!claimWishMode && wishProgressVo != null) {
                wishProgressVo.setWishType(wishType);
                partnerInfoList.add(new WelfarePartnerInfoData(WelfarePartnerDetailAdapter.TYPE_PARTNER_DONATED, wishProgressVo));
            }

            List<WishLoveTopBean> wishLoveTop10Vo = detailInfo.getWishLoveTop10VoList();
            if (wishLoveTop10Vo != null && wishLoveTop10Vo.size() > 0) {
                // The board row is built from the top list together with the wish id and type.
                AssistPartnerBoardInfo assistPartnerBoardInfo = new AssistPartnerBoardInfo(wishLoveTop10Vo, partnerWishId, wishType);
                partnerInfoList.add(new WelfarePartnerInfoData(WelfarePartnerDetailAdapter.TYPE_PARTNER_BOARD, assistPartnerBoardInfo));
            }

            PartnerStudentInfoBean studentInfoVo = detailInfo.getStudentInfoVo();
            if (studentInfoVo != null) {
                partnerInfoList.add(new WelfarePartnerInfoData(WelfarePartnerDetailAdapter.TYPE_PARTNER_STUDENT, studentInfoVo));
            }

            PartnerTeacherInfoBean teacherInfoVo = detailInfo.getTeacherInfoVo();
            if (teacherInfoVo != null) {
                partnerInfoList.add(new WelfarePartnerInfoData(WelfarePartnerDetailAdapter.TYPE_PARTNER_TEACHER, teacherInfoVo));
            }

            List<WishesListBean> wishesList = detailInfo.getWishesList();
            if (wishesList != null && wishesList.size() > 0) {
                 // The wish-list row carries the ids and team state taken from the intent.
                 AssistPartnerWishListInfo assistPartnerWishListInfo = new AssistPartnerWishListInfo(wishesList, partnerId, partnerWishId, haveTeamType, canReceive);
                partnerInfoList.add(new WelfarePartnerInfoData(WelfarePartnerDetailAdapter.TYPE_PARTNER_WISHLIST, assistPartnerWishListInfo));
            }
        }

        //更新一下标题
        updateHeaderTitle();

        //更新助力按钮
        updateSupportButton();

        // A full refresh is needed because the whole list was rebuilt. It also rebinds rows whose
        // content changed.
        if (detailAdapter != null) {
            detailAdapter.notifyDataSetChanged();
        }
    }

    private void updateHeaderTitle() {
        BaseHeader header = getHeader();
        if (header != null) {
            header.setTitle(headerTitle);
        }
    }

    /**
     * The button text is set to actionText first, then may be replaced. In claim mode nothing is
     * replaced. For example, wishType 2 in support mode with isSelfWish 1 and needCredit 0
     * disables the button and shows the supported-done text.
     */
    private void updateSupportButton() {
        if (mToSupportStudentTv != null) {
            mToSupportStudentTv.setText(actionText);

            // True only when the remaining credit is exactly 0.
            boolean reachComplete = (needCredit == 0) ? true : false;

            //已支持成功以后不能再去助力
            if (wishType == 1) {
                if (reachComplete) {
                    //禁用支持按钮
                    mToSupportStudentTv.setEnabled(false);
                    mToSupportStudentTv.setText(getString(R.string.app_welfare_study_supported_done));
                }

            } else if (!claimWishMode) {
                //不支持助力非本队的愿望
                if (isSelfWish == 0) {
                    mToSupportStudentTv.setEnabled(false);
                    mToSupportStudentTv.setText(getString(R.string.app_welfare_study_other_team_wishes));
                } else {
                    if (reachComplete) {
                        //禁用支持按钮
                        mToSupportStudentTv.setEnabled(false);
                        mToSupportStudentTv.setText(getString(R.string.app_welfare_study_supported_done));
                    }
                }
            }

        }
    }


    @Override
    public void onComplete(EWelfareApiAction action) {

    }

    @Override
    public void onError(EWelfareApiAction action, int errorCode, String errorMessage, Object result, int extra) {
        // Only claim errors are logged. Errors for other actions are ignored here.
        switch (action) {
            case CLAIM_WISHES:

                QCLog.debug("code:" + errorCode + " message:" + errorMessage);
                break;
        }
    }

    /**
     * 确认领取心愿
     */
    private void showConfirmClaimWishDialog() {
        // The confirm button sends the claim only when both ids are set, and it closes the dialog
        // either way. The dialog's cancelable flag is false.
        ConfirmClaimWishDialog.newInstance()
                .setTitle(claimWishTips)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {
                        holder.setOnClickListener(R.id.tv_welfare_claim_wishes_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //领取心愿
                                if (partnerId != -1 && partnerWishId != -1) {
                                    ((WelfareIndexPresent) presenter).claimWishes(partnerId, partnerWishId);
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setHorizontalMargin(40)
                .setCancelableFlag(false)
                .showDialog(getSupportFragmentManager());
    }

    /**
     * 队伍的心愿正在助力中
     */
    private void showTeamWishAssistingDialog() {
        // Like the other single-button notices below, its confirm view only closes the dialog, and
        // the dialog can be cancelled.
        SingleBtnDialog.newInstance()
                .setTitle(getString(R.string.app_welfare_team_wish_assisting))
                .setConfirmText(getString(R.string.app_listen_book_video_have_known))
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {

                        holder.setOnClickListener(R.id.tv_custom_center_dialog_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setHorizontalMargin(40)
                .setCancelableFlag(true)
                .showDialog(getSupportFragmentManager());
    }

    /**
     * 没有队伍时领取愿望提示
     */
    private void showNotTeamToClaimDialog() {
        // A notice shown when haveTeamType is 4 and a claim is attempted.
        SingleBtnDialog.newInstance()
                .setTitle(getString(R.string.app_welfare_not_team_to_claim))
                .setConfirmText(getString(R.string.app_listen_book_video_have_known))
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {

                        holder.setOnClickListener(R.id.tv_custom_center_dialog_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setHorizontalMargin(40)
                .setCancelableFlag(true)
                .showDialog(getSupportFragmentManager());
    }

    /**
     * 不是队长不能领取愿望
     */
    private void showNotTeamCaptainDialog() {
        // A notice shown when haveTeamType is not 1, 2 or 4 and a claim is attempted.
        SingleBtnDialog.newInstance()
                .setTitle(getString(R.string.app_welfare_not_team_captain))
                .setConfirmText(getString(R.string.app_listen_book_video_have_known))
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {

                        holder.setOnClickListener(R.id.tv_custom_center_dialog_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setHorizontalMargin(40)
                .setCancelableFlag(true)
                .showDialog(getSupportFragmentManager());
    }

    /**
     * 没有队伍时助力提示
     */
    private void showAssistHaveNoTeamDialog() {
        // A notice shown in support mode when haveTeamType is 4 and wishType is not 1.
        SingleBtnDialog.newInstance()
                .setTitle(getString(R.string.app_welfare_assist_have_no_team))
                .setConfirmText(getString(R.string.app_listen_book_video_have_known))
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {

                        holder.setOnClickListener(R.id.tv_custom_center_dialog_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setHorizontalMargin(40)
                .setCancelableFlag(true)
                .showDialog(getSupportFragmentManager());
    }

    /**
     * 非本队的愿望，不能被助力
     */
    private void showNotYourTeamWishDialog() {
        // A notice shown in support mode when isSelfWish is 0 and wishType is not 1.
        SingleBtnDialog.newInstance()
                .setTitle(getString(R.string.app_welfare_not_your_team_wish))
                .setConfirmText(getString(R.string.app_listen_book_video_have_known))
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {

                        holder.setOnClickListener(R.id.tv_custom_center_dialog_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setHorizontalMargin(40)
                .setCancelableFlag(true)
                .showDialog(getSupportFragmentManager());
    }

    private void showDonateCreditDialog() {
        if (partnerDetailInfo == null) return;
        // Login is checked again because this method is the entry point for both support paths.
        if (!BasicConfigStore.getInstance(this).isLoggedIn()) {
            DialogUtils.navigate(this);
            return;
        }
        PartnerDetailInfoBean.WishProgressBean wishProgressVo = partnerDetailInfo.getWishProgressVo();
        if (wishProgressVo == null) return;
        // Uses the progress stored with partnerDetailInfo, not the needCredit field.
        int needCredit = wishProgressVo.getNeedCredit();
        long totalCredit = wishProgressVo.getTotalCredit();


        List<String> creditOptions = new ArrayList<>();
        creditOptions.add("30");
        creditOptions.add("50");
        creditOptions.add("100");
        creditOptions.add("200");
        // The fifth option is the smaller of the remaining need and the user's total credit. For
        // example, need 80 and total 60 gives "60", while need 40 and total 500 gives "40".
        if (totalCredit >= needCredit) {
            creditOptions.add(String.valueOf(needCredit));
        } else {
            creditOptions.add(String.valueOf(totalCredit));
        }
        // The adapter also receives both limits along with the five option strings.
        WelfareDonatedCreditAdapter donatedCreditAdapter = new WelfareDonatedCreditAdapter(this, creditOptions, needCredit, totalCredit);

        CustomListDialog.newInstance("donated")
                .setLayoutId(R.layout.home_donated_credit_dialog_layout)
                .setAdapter(donatedCreditAdapter)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {
                        holder.setOnItemClickListener(R.id.lv_donated_credit, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The dialog closes before the request is sent. The option string
                                // at the tapped position is parsed into donatedCredit.
                                dialog.dismiss();
                                donatedCredit = Long.parseLong(creditOptions.get(position));
                                ((WelfareIndexPresent) presenter).updateUserCredit(partnerId, partnerWishId, donatedCredit, 1);
                            }
                        });
                    }
                }).setGravityBottom(true).setWindowAnimations(R.style.DialogEnterExitAnimation)
                .showDialog(getSupportFragmentManager());


    }

    private void showShareDialog() {
        // The overwrite stays in the field, so wishType remains 1 for later checks until the next
        // bindPartnerDetail.
        if (claimWishMode && wishType == 2) {
            wishType = 1;
        }
        WelfareAssistShareDialog.newInstance().setShareMode(wishType)
                .setWishId(partnerWishId).show(getSupportFragmentManager());

    }

    private void showWishCardShareDialog(WishCardBean wishCardVo) {
        if (wishCardVo == null) return;

        // Same overwrite as in showShareDialog. This dialog receives the card returned by a
        // successful donation.
        if (claimWishMode && wishType == 2) {
            wishType = 1;
        }
        WelfareAssistShareDialog.newInstance()
                .setShareMode(wishType)
                .setWishCard(wishCardVo)
                .show(getSupportFragmentManager());
    }


    /**
     * Reads the activity's partnerInfoList directly. Each row's type tag is its view type, and its
     * data object is the item handed to the holder.
     */
    class WelfarePartnerDetailAdapter extends BaseRecyclerAdapter {

        /**
         * These values serve both as the row tags set in bindPartnerDetail and as view types, so
         * they must stay distinct.
         */
        static final int TYPE_PARTNER_BRIEF = 0;
        static final int TYPE_PARTNER_NEWEST = 1;
        static final int TYPE_PARTNER_DONATED = 2;
        static final int TYPE_PARTNER_BOARD = 3;
        static final int TYPE_PARTNER_STUDENT = 4;
        static final int TYPE_PARTNER_TEACHER = 5;
        static final int TYPE_PARTNER_WISHLIST = 6;

        @Override
        public int getRealItemCount() {
            return partnerInfoList == null ? 0 : partnerInfoList.size();
        }

        @Override
        public int getRealItemViewType(int position) {
            return partnerInfoList.get(position).type;
        }

        @Override
        public BaseRecyclerHolder createRealViewHolder(int viewType) {
            switch (viewType) {
                case TYPE_PARTNER_BRIEF:
                    return new WelfarePartnerBriefHolder();
                case TYPE_PARTNER_NEWEST:
                    return new WelfarePartnerNewestHolder();
                case TYPE_PARTNER_DONATED:
                    return new WelfarePartnerDonatedHolder();
                case TYPE_PARTNER_BOARD:
                    // isSelfWish is read when the holder is created, so a holder made earlier
                    // keeps the value it was given then.
                    return new WelfarePartnerBoardHolder(isSelfWish);
                case TYPE_PARTNER_STUDENT:
                    return new WelfarePartnerStudentHolder();
                case TYPE_PARTNER_TEACHER:
                    return new WelfarePartnerTeacherHolder();
                case TYPE_PARTNER_WISHLIST:
                    return new WelfarePartnerWishListHolder();
            }
            // An unknown view type yields null. Only the seven tags above are ever added to the
            // list.
            return null;
        }

        @Override
        public Object getRealItem(int position) {
            // Returns the payload that bindPartnerDetail stored with the row, such as the summary,
            // progress or board info.
            return partnerInfoList.get(position).data;
        }
    }

    /**
     * Pairs a section tag with that section's payload object. One row is added to partnerInfoList
     * per shown section.
     */
    class WelfarePartnerInfoData implements Serializable {
        int type;
        Object data;

        public WelfarePartnerInfoData(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }


}
