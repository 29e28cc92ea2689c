/*
 * Shows a paged grid of gifts from LivePresentCache and hands the chosen one to a
 * GiftSendListener, checking its price against the shared static LiveRoom.peasBalance. The
 * constructor binds the views of the container for the current orientation, loads the gifts
 * (starting a LivePresentInitTask when the cache is empty) and shows the balance. buildPages cuts
 * the gift list into fixed-size GridView pages, pads the last page with placeholders, and rebuilds
 * the radio indicators. A combo gift swaps the send button for a CountDownView, and taps on the
 * countdown continue the same combo under one comboId. consumeBalance later deducts a sent gift's
 * price and refreshes the label.
 */
package com.lorveren.live.ui.live.components.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lorveren.live.R;
import com.lorveren.live.beans.entity.PresentEntity;
import com.lorveren.live.beans.response.LivePresent;
import com.lorveren.live.ui.account.RechargeActivity;
import com.lorveren.live.ui.live.adapters.PresentGvAdapter;
import com.lorveren.live.ui.live.adapters.PresentPagerAdapter;
import com.lorveren.live.ui.live.components.views.CountDownView;
import com.lorveren.live.ui.live.download.LivePresentCache;
import com.lorveren.live.ui.live.download.LivePresentInitTask;
import com.lorveren.live.ui.live.room.LiveRoom;
import com.lorveren.live.utils.DensityUtils;
import com.lorveren.live.utils.DisplayUtils;
import com.lorveren.live.utils.UmengStatistics;
import com.lorveren.live.widget.dialog.QBaoDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Gift picker dialog. Gift prices are checked against LiveRoom.peasBalance, which this class reads
 * and writes as the user's balance. Combo gifts are tracked through comboSent and comboCount.
 */
public class PresentBox extends Dialog implements View.OnClickListener, CountDownView.CountDownListener {

    /**
     * Values of layoutMode: the constructor picks one from DisplayUtils.isPortrait, and
     * setLayoutMode can override it.
     */
    private static final int ORIENTATION_HORIZONTAL = 0;
    private static final int ORIENTATION_VERTICAL = 1;

    private ViewPager viewPager;
    private RadioGroup indicatorGroup;
    private LinearLayout beanCountLayout;
    private TextView beanCountText;
    private Button sendButton;
    private CountDownView countDownView;

    /**
     * Gift highlighted on every page; it stays null until one is picked, and sendGift refuses to
     * send while it is null.
     */
    LivePresent selectedPresent;
    private List<LivePresent> presents;
    /**
     * One GridView per page, rebuilt by buildPages; selectPresent walks all of them so the
     * highlight moves across pages.
     */
    List<GridView> pages;
    private PresentPagerAdapter pagerAdapter;
    /**
     * Becomes true once a combo gift starts a combo; comboCount counts the sends in that combo,
     * starting at 1.
     */
    boolean comboSent = false;
    int comboCount = 1;

    private GiftSendListener giftSendListener;

    private int layoutMode = ORIENTATION_VERTICAL;
    Context context;

    /**
     * Builds the dialog and lets DensityUtils.adaptDialog adjust it before returning it.
     */
    public static PresentBox createAndShow(Activity context) {
        PresentBox giftBox = new PresentBox(context);
        DensityUtils.adaptDialog(context, giftBox);
        return giftBox;
    }

    public PresentBox(Context context) {
        super(context, R.style.live_present_dialog);
        this.context = context;
        // Orientation is read once here; a later change only takes effect through setLayoutMode.
        this.layoutMode = DisplayUtils.isPortrait() ? ORIENTATION_VERTICAL : ORIENTATION_HORIZONTAL;

        setContentView(R.layout.live_dialog_present);
        // setupLayout must run first: buildPages needs viewPager and indicatorGroup, and
        // refreshBalance needs beanCountText, all bound by it.
        setupLayout();

        initPresents();
        refreshBalance();
    }

    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;

        // resetSendButton runs before setupLayout, so the countdown being cancelled is the one in
        // the old container; then the pages are rebuilt with the new page size and the label is
        // rewritten in the new container.
        resetSendButton();
        setupLayout();
        reloadPresents();
        refreshBalance();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // If the gift cache was still empty when the pages were built, each start retries the
        // load; the balance is re-read because it may have changed while the dialog was hidden.
        if (presents.size() == 0)
            reloadPresents();
        setBalance(LiveRoom.peasBalance);
    }

    /**
     * Ends any running combo, so the next send starts a new one with a fresh comboId.
     */
    public void resetCombo() {
        comboCount = 1;
        comboSent = false;
        resetSendButton();
    }

    private void initPresents() {
        reloadPresents();

        // The async load only starts when the cache is empty; its result is applied at once only
        // if the dialog is showing, otherwise onStart picks it up on the next show.
        if (presents.size() == 0) {
            new LivePresentInitTask(context) {
                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    if (isShowing())
                        reloadPresents();
                }
            }.execute();
        }
    }

    /**
     * 加载礼物数据
     */
    public void reloadPresents() {
        // A new list is filled from the cache on each reload, so the paging below works on this
        // dialog's own list.
        presents = new ArrayList<>();
        List<LivePresent> src = LivePresentCache.getPresents();
        presents.addAll(src);

        buildPages();
    }

    /**
     * 根据当前模式构建布局
     */
    private void setupLayout() {
        // The backdrop view dismisses the dialog through onClick.
        findViewById(R.id.view).setOnClickListener(this);

        View portLayout = findViewById(R.id.include_vertical_presenter_container);
        View landLayout = findViewById(R.id.include_horizontal_presenter_container);

        // Only one of the two included containers is visible; bindPager points every view field at
        // it, so later calls act on the visible layout.
        if (layoutMode == ORIENTATION_HORIZONTAL) {
            landLayout.setVisibility(View.VISIBLE);
            portLayout.setVisibility(View.GONE);

            bindPager(landLayout);
        } else {
            landLayout.setVisibility(View.GONE);
            portLayout.setVisibility(View.VISIBLE);

            bindPager(portLayout);
        }
    }

    private void bindPager(View layout) {
        viewPager = (ViewPager) layout.findViewById(R.id.vp_present);
        indicatorGroup = (RadioGroup) layout.findViewById(R.id.rg_indicator);
        beanCountLayout = (LinearLayout) layout.findViewById(R.id.ll_beancount);
        beanCountText = (TextView) layout.findViewById(R.id.tv_beancount);
        sendButton = (Button) layout.findViewById(R.id.btn_send);
        countDownView = (CountDownView) layout.findViewById(R.id.btn_countdown);

        // Underlines the balance; tapping beanCountLayout opens RechargeActivity and closes the
        // dialog.
        beanCountText.setPaintFlags(beanCountText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        beanCountLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        countDownView.setOnClickListener(this);
        countDownView.setCountDownListener(this);
    }

    /**
     * 绘制礼物列表
     */
    private void buildPages() {
        int numColumns;
        int numInPage;

        if (layoutMode == ORIENTATION_HORIZONTAL) {
            // Landscape pages hold 9 gifts in one row of 9 columns; portrait pages hold 10 in two
            // rows of 5. For example, 23 gifts in portrait give pages of 10, 10, and 3 plus 7
            // placeholders.
            numInPage = 2 * 4 + 1;
            numColumns = 9;
        } else {
            numInPage = 5 * 2;
            numColumns = 5;
        }

        // pages
        pages = new ArrayList<>();
        List<LivePresent> presentsInPage = new ArrayList<>();
        for (LivePresent present : presents) {
            presentsInPage.add(present);

            if (presentsInPage.size() == numInPage) {
                // full
                GridView gridView = createGridView(presentsInPage, numColumns);

                pages.add(gridView);
                presentsInPage = new ArrayList<>();
            }
        }

        // A trailing partial page is padded to full size; with no gifts at all, one page of
        // placeholders keeps the pager non-empty. A count that divides evenly adds no extra page.
        if (presents.size() == 0 || presentsInPage.size() > 0) {
            padPresents(presentsInPage, numInPage);
            GridView gridView = createGridView(presentsInPage, numColumns);

            pages.add(gridView);
        }

        pagerAdapter = new PresentPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);

        setupIndicators(pages.size());
    }

    /**
     * Fills the buffer up to size with placeholders whose giftId is -1; a 3-item buffer with size
     * 10 gets 7.
     */
    private void padPresents(List<LivePresent> buff, int size) {
        int pushPresent = size - buff.size();
        for (int i = 0; i < pushPresent; i++) {
            LivePresent padding = new LivePresent();
            padding.giftId = -1L;

            buff.add(padding);
        }
    }

    private GridView createGridView(List<LivePresent> presents, int numColumns) {
        // 8dp of top padding, with half of it (4dp) as the vertical spacing between rows.
        int gridPadding = DisplayUtils.dpToPx(8);

        GridView gridView = new GridView(context);
        gridView.setGravity(Gravity.CENTER);
        gridView.setSelector(R.color.transparent);
        gridView.setNumColumns(numColumns);
        gridView.setPadding(0, gridPadding, 0, 0);
        gridView.setVerticalSpacing(gridPadding / 2);
        gridView.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Each page has its own adapter, seeded with the current selection so rebuilt pages keep
        // the highlight; picks go through PresentBoxItemListener.
        PresentGvAdapter adapter = new PresentGvAdapter(context, presents);
        adapter.setSelected(selectedPresent);
        gridView.setAdapter(adapter);
        adapter.setOnPresentSelectListener(PresentBoxItemListener.create(this));

        return gridView;
    }

    // 选中礼物时重置连送状态并刷新所有页的选中项
    void selectPresent(LivePresent present) {
        comboSent = false;
        comboCount = 1;
        resetSendButton();
        selectedPresent = present;
        // Every page adapter holds its own copy of the selection, so each is given the new gift
        // and redrawn.
        for (GridView page : pages) {
            PresentGvAdapter pageAdapter = (PresentGvAdapter) page.getAdapter();
            pageAdapter.setSelected(present);
            pageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置页面指示器
     */
    private void setupIndicators(final int count) {
        // buildPages runs again on every reload, so old listeners carrying an old page count are
        // removed before a new one is added.
        viewPager.clearOnPageChangeListeners();
        if (count <= 1) {
            indicatorGroup.setVisibility(View.GONE);
        } else {
            indicatorGroup.setVisibility(View.VISIBLE);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int index) {
                    if (indicatorGroup.getChildCount() > 1) {
                        ((RadioButton) indicatorGroup.getChildAt(index % count)).setChecked(true);
                    }
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {}

                @Override
                public void onPageScrollStateChanged(int arg0) {}
            });

            indicatorGroup.removeAllViews();

            for (int i = 0; i < count; i++) {
                RadioButton indicator = new RadioButton(context);
                RadioGroup.LayoutParams layoutParams =
                        new RadioGroup.LayoutParams(DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(8));

                if (i > 0)
                    layoutParams.setMargins(DisplayUtils.dpToPx(8), 0, 0, 0);

                indicator.setLayoutParams(layoutParams);
                // An empty ColorDrawable hides the radio circle, so only the oval background shows
                // the checked state.
                indicator.setButtonDrawable(new ColorDrawable());
                indicator.setBackgroundResource(R.drawable.oval_indicator_sel);

                // Touches are consumed so the indicators cannot be checked by tapping; they only
                // follow page changes.
                indicator.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });

                indicatorGroup.addView(indicator);
            }

            ((RadioButton) indicatorGroup.getChildAt(0)).setChecked(true);
        }
    }

    /**
     * 刷新余额
     */
    private void refreshBalance() {
        setBalance(LiveRoom.peasBalance);
    }

    /**
     * 刷新用户当前余额
     */
    public void setBalance(long count) {
        // Shows the count as a plain decimal string.
        beanCountText.setText(count + "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_beancount:
                RechargeActivity.start(context);
                dismiss();
                break;
            case R.id.btn_send:
                sendGift(true);
                break;
            case R.id.btn_countdown:
                sendGift(false);
                break;
            case R.id.view:
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        // Cancels a running countdown and restores the send button, so the next show starts
        // without a combo display.
        if (countDownView != null)
            resetSendButton();

        super.dismiss();
    }

    /**
     * isNew is true from the send button and false from the countdown; only a countdown tap can
     * continue a combo.
     */
    private void sendGift(boolean isNew) {
        if (selectedPresent == null) {
            Toast.makeText(context, "未选中礼物", Toast.LENGTH_SHORT).show();
            return;
        }

        // 礼物价格大于余额
        if (selectedPresent.price > LiveRoom.peasBalance) {
            showRechargePrompt();
            return;
        }

        // Without a listener nothing is sent, and no message is shown.
        if (giftSendListener != null) {
            // Combo path, taken when ifCombo is non-zero and gifType is not 1; each send restarts
            // the countdown.
            if (selectedPresent.ifCombo != 0 && selectedPresent.gifType != 1) {
                showCountDown();

                // Continuing needs a countdown tap, an existing comboId and comboSent. Example: a
                // send tap gives count 1 with a new UUID, then two countdown taps send counts 2
                // and 3 under that same comboId.
                if (!isNew && selectedPresent.comboId != null && comboSent) {
                    comboCount++;
                    countDownView.playScaleAnimation();
                    giftSendListener.onGiftSend(selectedPresent, comboSent, comboCount);
                } else {
                    comboSent = true;
                    comboCount = 1;

                    String uuid = UUID.randomUUID().toString();
                    selectedPresent.comboId = uuid;

                    giftSendListener.onGiftSend(selectedPresent, comboSent, comboCount);
                }
            } else {
                // A non-combo gift gets a fresh comboId on every send, always with count 1 and
                // comboSent false.
                String randomId = UUID.randomUUID().toString();
                selectedPresent.comboId = randomId;

                comboSent = false;
                comboCount = 1;
                giftSendListener.onGiftSend(selectedPresent, comboSent, comboCount);
            }
        }
    }

    private void showRechargePrompt() {
        // The first button has no listener; the second goes through PresentBoxDialogListener,
        // built around this dialog.
        QBaoDialog.create(context)
                .setMessage("当前Q豆余额不足，购买Q豆才可以继续送礼，是否去购买")
                .setButtons("取消", "去充值").setListeners(null, PresentBoxDialogListener.create(this)).show();
    }

    void openRecharge(QBaoDialog dialog) {
        // Opens the recharge screen, then closes this gift dialog.
        RechargeActivity.start(context);
        dismiss();
    }

    private void showCountDown() {
        countDownView.startCountDown();
        sendButton.setVisibility(View.GONE);
        countDownView.setVisibility(View.VISIBLE);
    }

    public void resetSendButton() {
        countDownView.cancelCountDown();
        sendButton.setVisibility(View.VISIBLE);
        countDownView.setVisibility(View.GONE);
    }

    @Override
    public void onSecondChanged(int sec) {
        // A value of -1 ends the countdown. Only the buttons are swapped back here: comboSent
        // stays set, but the next send-button tap passes isNew true and so starts a new combo
        // anyway.
        if (sec == -1) {
            sendButton.setVisibility(View.VISIBLE);
            countDownView.setVisibility(View.GONE);
        }
    }

    /**
     * 消耗用户余额
     */
    public void consumeBalance(PresentEntity present) {
        // The send is counted before the balance check, so it is counted even when no deduction
        // follows.
        UmengStatistics.statisticsSendGift(context);

        long balance = LiveRoom.peasBalance;
        // The deduction is skipped when the price exceeds the balance, so the balance never goes
        // below zero here; a balance of 100 and a price of 30 leave 70.
        if (present.price > balance)
            return;

        balance -= present.price;
        LiveRoom.peasBalance = balance;

        // The label is only updated while showing; onStart re-reads the balance on the next show.
        if (this.isShowing())
            setBalance(LiveRoom.peasBalance);
    }

    /**
     * 设置礼物发送监听
     */
    public void setGiftSendListener(GiftSendListener listener) {
        this.giftSendListener = listener;
    }

    public interface GiftSendListener {
        /**
         * 发送礼物
         */
        void onGiftSend(final LivePresent present, boolean comboSent, int comboCount);
    }
}
