/*
 * Runs the four-tab home screen and sends a few app-level requests. initTabs puts the four page
 * fragments into one container in a single transaction, hides them all and shows the first. Tab
 * clicks and selectTab set targetIndex, then updateTabSelection swaps the visible fragment, moves
 * the selected state between tab views and reports the new index to the listener. currentIndex and
 * targetIndex index both the fragments list and tabViews, so initTabs and setTabBarListener must
 * run before any tab is selected. The request methods hand AppModelManager a subscriber built from
 * the host activity, an AppAction tag and the view.
 */
package com.syritra.yiban.present;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syritra.yiban.R;
import com.syritra.yiban.api.AppAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.mvp.present.IBZView;
import com.syritra.yiban.baselibrary.reference.weakreference.BaseWeakReference;
import com.syritra.yiban.model.AppModelManager;
import com.syritra.yiban.ui.fragment.HistoryIndexFragment;
import com.syritra.yiban.ui.fragment.HomeIndexFragment;
import com.syritra.yiban.ui.fragment.MineIndexFragment;
import com.syritra.yiban.ui.fragment.WelfareReadingIndexFragment;
import com.syritra.yiban.view.IAppHomeView;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class AppPresent extends BasePresenter<IBZView> implements IAppPresent {





    // ==============================Field==================================


    private Context context;



    /**
     * Instance from AppModelManager.getInstance(), used by the four request methods at the end of
     * the class.
     */
    AppModelManager modelManager;



    private HomeIndexFragment homeFragment;
    private HistoryIndexFragment historyFragment;
    private WelfareReadingIndexFragment welfareFragment;
    private MineIndexFragment mineFragment;


    /**
     * Order fixes each page's index: 0 home, 1 history, 2 welfare, 3 mine, matching the values
     * onTabClick assigns and the positions in tabViews.
     */
    public List<Fragment> fragments; // 用于对Fragment进行管理
    private FragmentManager fragmentManager; // 碎片管理器

    /**
     * Indexed by currentIndex and targetIndex, so it must hold at least four views, in the same
     * order as fragments.
     */
    private View[] tabViews; // tab控件集合


    /**
     * Starts at 0 because initTabs leaves the home fragment, index 0, as the visible page.
     */
    private int currentIndex = 0;
    private int targetIndex = 0;


    /**
     * Called on every selection, including a repeated tap on the current tab, and called without a
     * null check, so it must be set first.
     */
    private ITabBarListener tabBarListener;

    // ==============================Method==================================


    public AppPresent(BaseWeakReference<?> baseWeakReference, IAppHomeView view) {
        super(baseWeakReference, view);
        // The view passed in must itself be a Context, such as the hosting activity, or this cast
        // throws ClassCastException.
        context = (Context) view;

        modelManager = AppModelManager.getInstance();

    }


    /**
     * Until this runs, fragmentManager, fragments and tabViews are null, so onTabClick and
     * selectTab cannot be used before it.
     */
    public void initTabs(FragmentManager fragmentManager, View[] tabViews){

        this.fragmentManager = fragmentManager;
        this.tabViews = tabViews;

        // 实例化Fragment
        this.homeFragment = new HomeIndexFragment();
        this.historyFragment = new HistoryIndexFragment();
        this.welfareFragment = new WelfareReadingIndexFragment();
        this.mineFragment = new MineIndexFragment();

        // 添加到列表中，便于管理
        this.fragments = new ArrayList<Fragment>();
        fragments.add(homeFragment);
        fragments.add(historyFragment);
        fragments.add(welfareFragment);
        fragments.add(mineFragment);

        // 设置一次最初的事务，把4个fragment都add，全部hide，再show首页（事务处理可以使用show和hide提高性能）
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // All four go into the same container at once, so later switches only toggle visibility
        // and never rebuild a page.
        transaction.add(R.id.rl_app_home_fragment_container, homeFragment)
                .add(R.id.rl_app_home_fragment_container, historyFragment)
                .add(R.id.rl_app_home_fragment_container, welfareFragment)
                .add(R.id.rl_app_home_fragment_container, mineFragment);

        // Within one transaction the show that follows overrides this hide for home, so home ends
        // up the only visible page.
        transaction.hide(homeFragment)
                .hide(historyFragment)
                .hide(welfareFragment)
                .hide(mineFragment);

        transaction.show(homeFragment);
        // Unlike commit, this does not throw if the activity has already saved its state, but the
        // change can then be lost when state is restored.
        transaction.commitAllowingStateLoss();

    }



    public void onTabClick(View view){

        // An id matching no case leaves targetIndex as it was, so the last selected tab is
        // selected again and the listener is told again.
        switch (view.getId()){

            case R.id.rl_app_home_index:
                targetIndex = 0;
                break;
            case R.id.rl_app_history_index:
                targetIndex = 1;
                break;
            case R.id.rl_app_welfare_index:
                targetIndex = 2;
                break;
            case R.id.rl_app_mine_index:
                targetIndex = 3;
                break;
        }
        updateTabSelection();
    }

    // 更新当前按钮和页面的显示
    private void updateTabSelection(){

        if(currentIndex != targetIndex){ // 如果目标与当前不一致执行切换，否则不切换
            switchFragment(targetIndex); // 切换页面 （隐藏当前的，显示目标的）
        }

        // Clearing before setting matters when both indexes are equal: with current and target
        // both 2, the view ends selected; in the other order it would end cleared.
        tabViews[currentIndex].setSelected(false);
        tabViews[targetIndex].setSelected(true);

        currentIndex = targetIndex; // 更新当前索引

        tabBarListener.onTabSelected(targetIndex);

    }


    /**
     * Builds one transaction that adds the target if needed, shows it and hides every other added
     * fragment; index must be 0 to 3.
     */
    private void switchFragment(int index) {

        // 获取碎片事务
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // 若要切换的页面没有add过，就add上去
        Fragment target= fragments.get(index);
        // Covers a fragment that is not attached, for example if initTabs' transaction has not
        // taken effect yet.
        if (!target.isAdded()) {
            ft.add(R.id.rl_app_home_fragment_container, target);
        }

        // 显示和隐藏不同的Fragment
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment= fragments.get(i);
            if(i == index && fragment.isAdded()){
                ft.show(fragment); //显示
            }else if (fragment != null && fragment.isAdded()) {
                ft.hide(fragment); //隐藏
            }
        }
        // Same trade-off as in initTabs: no exception after state is saved, at the risk of losing
        // the switch.
        ft.commitAllowingStateLoss();
    }




    public void setTabBarListener(ITabBarListener listener){
        this.tabBarListener = listener;
    }


    /**
     * @param index
     * 跳转到不同页面
     */
    public void selectTab(int index) {
        // index is not checked; a value outside 0 to 3 throws when fragments or tabViews is
        // indexed, unless it equals currentIndex, which skips the fragment switch.
        targetIndex = index;
        updateTabSelection();
    }



    /**
     * @param versionCode
     * 获取最新版本信息
     */
    public void checkNewVersion(String versionCode) {
        // Each request method here follows the same steps: it takes the activity from the weak
        // reference, builds a subscriber from that activity, the AppAction tag and the view, and
        // passes both to the model.
        RxFragmentActivity fragmentActivity = getReference(RxFragmentActivity.class);
        modelManager.getNewestVersion(versionCode, createSubscriber(fragmentActivity, AppAction.GET_NEW_VERSION_INFO, (IBZView) view), fragmentActivity);
    }



    /**
     * 检查当前用户是否需要显示年度账单
     */
    public void checkAnnualBillPresented(){

        RxFragmentActivity fragmentActivity = getReference(RxFragmentActivity.class);

        // Uses a separate AppAction from the other requests, so the view can tell this answer
        // apart from theirs.
        modelManager.checkAnnualReport(createSubscriber(fragmentActivity,
                AppAction.CHECK_ANNUAL_BILL_IS_PRESENTED,
                (IBZView) view), fragmentActivity);
    }


    /**
     * Same pattern as checkNewVersion, but takes no argument; tagged GET_ADVERTISE.
     */
    public void getAdvertise(){
        RxFragmentActivity fragmentActivity = getReference(RxFragmentActivity.class);
        modelManager.fetchAdvertise(createSubscriber(fragmentActivity, AppAction.GET_ADVERTISE,
                (IBZView) view), fragmentActivity);
    }

    /**
     * Same pattern; tagged GET_POPUP_CONFIG.
     */
    public void getPopupConfig(){
        RxFragmentActivity baseActivity = getReference(RxFragmentActivity.class);
        modelManager.fetchPopupConfig(createSubscriber(baseActivity,
                AppAction.GET_POPUP_CONFIG, (IBZView) view), baseActivity);
    }








    /**
     * Receives the index, 0 to 3, after each selection; set through setTabBarListener.
     */
    public interface ITabBarListener{
        void onTabSelected(int targetIndex);
    }

}
