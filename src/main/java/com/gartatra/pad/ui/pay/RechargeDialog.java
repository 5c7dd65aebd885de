/*
 * Lets the user pick a membership type, create an order for it and then move on to PayDialog.
 * onCreate sizes the window and asks BasePresent for the member types. It shows them in a
 * three-column grid, where a tap stores the position in index. The confirm button reads the type
 * at index from the loaded list and asks BasePresent to add an order for it. On success it opens
 * PayDialog with that type and the order response, then dismisses itself.
 */
package com.gartatra.pad.ui.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.gartatra.pad.R;
import com.gartatra.pad.base.http.BasePresent;
import com.gartatra.pad.base.http.CustomActorCall;
import com.gartatra.pad.listener.AdapterListener;
import com.gartatra.pad.model.RsMemberTypeVo;
import com.gartatra.pad.model.RsPayVo;
import com.gartatra.pad.ui.pay.adapter.RechargAdapter;
import com.gartatra.pad.widget.SpaceItemDecoration;
import com.valredex.library.util.ToastUtil;

import java.util.List;

public class RechargeDialog extends Dialog {

    private Context mContext;

    private RecyclerView recyclerView;
    /**
     * Position of the selected type. It starts at 0, so confirming without a tap orders the first
     * type once the list has loaded.
     */
    private int index = 0;
    /**
     * Field initializers run after super(context) in the constructor, so getContext() already
     * returns the dialog's context here.
     */
    String[] info = {getContext().getString(R.string.yue_info), getContext().getString(R.string.ban_year_info), getContext().getString(R.string.year_info)};

    /**
     * Stays null until memberType answers, which is what the confirm guard checks.
     */
    List<RsMemberTypeVo.DataBean> rsMemberTypeVoList = null;

    public RechargeDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager windowManager = getWindow().getWindowManager();
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();

        setContentView(LinearLayoutCompat.inflate(mContext, R.layout.dialog_recharge, null));
        Window win = this.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = win.getAttributes();
        // Fixed width taken from the px1000 dimension, with the height following the content.
        lp.width = (int) getContext().getResources().getDimension(R.dimen.px1000);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setWindowAnimations(R.style.dialogstyle);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The grid and its adapter are only set up when the answer arrives. Until then the
        // recycler view has no adapter and the confirm button returns early.
        BasePresent.getInstance().memberType(mContext, new CustomActorCall<List<RsMemberTypeVo.DataBean>>() {
            @Override
            public void resultFromNet(List<RsMemberTypeVo.DataBean> baseResponse) {
                super.resultFromNet(baseResponse);
                rsMemberTypeVoList = baseResponse;
                GridLayoutManager manager = new GridLayoutManager(mContext, 3);
                recyclerView.setLayoutManager(manager);
                recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0));
                final RechargAdapter adapter = new RechargAdapter(mContext, baseResponse);
                recyclerView.setAdapter(adapter);
                adapter.setAdapterListener(new AdapterListener() {
                    @Override
                    public void onItemClick(int position, Object model, int tag) {
                        // Tapping the third cell gives position 2. That value goes to the adapter
                        // through setIndex and later makes confirm pick rsMemberTypeVoList.get(2).
                        index = position;
                        adapter.setIndex(index);
                    }
                });

            }
        });


        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // member types not loaded yet
                if (rsMemberTypeVoList == null || index >= rsMemberTypeVoList.size()) {
                    return;
                }
                // Captured as final so the callback and PayDialog use the type selected at the
                // moment of the tap, even if index changes before the answer arrives.
                final RsMemberTypeVo.DataBean rsMemberTypeVo = rsMemberTypeVoList.get(index);
                BasePresent.getInstance().addOrder(mContext, rsMemberTypeVo, new CustomActorCall<RsPayVo>() {
                    @Override
                    public void resultFromNet(RsPayVo baseResponse) {
                        super.resultFromNet(baseResponse);
                        // A non-zero code shows the server message and keeps this dialog open so
                        // the user can try again.
                        if (baseResponse.getCode() != 0) {
                            ToastUtil.showMessage(mContext, baseResponse.getMsg());
                        } else {
                            PayDialog dialog = new PayDialog(mContext, rsMemberTypeVo, baseResponse);
                            dialog.show();
                            // PayDialog is shown first and this dialog is dismissed afterwards, so
                            // the payment view takes over the screen.
                            RechargeDialog.this.dismiss();
                        }
                    }
                });
            }
        });


        findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RechargeDialog.this.dismiss();
            }
        });
    }
}
