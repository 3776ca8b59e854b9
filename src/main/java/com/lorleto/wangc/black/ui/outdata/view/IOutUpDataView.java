/*
 * Contract through which the offline data presenter drives its screen: rather than being handed
 * data, it pulls the screen's widgets, adapter and backing ticket list and changes them directly.
 * It also calls back to show toasts, result messages or progress dialogs, or to open ticket detail
 * with a Bundle.
 */
package com.lorleto.wangc.black.ui.outdata.view;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorleto.wangc.black.db.data.CG_Ticket;
import com.lorleto.wangc.black.ui.outdata.adapter.OutDataAdapter;

import java.util.List;

public interface IOutUpDataView {

    //获取提示显示View
    TextView getNotDataView();

    //获取列表布局
    LinearLayout getOutUpDataLayout();

    //获取需要显示的单据数据
    List<CG_Ticket> getTicketList();

    //获取标题
    TextView getTitleView();

    //显示吐司信息
    void showToastMsg(String msg);

    //获取全选按钮
    CheckBox getSelectCheckBox();

    //获取当前界面适配器
    OutDataAdapter getOutDataAdapter();

    //获取标题右侧控件
    TextView getTitleTvRight();

    //显示操作结果
    void showResultMsg(String msg);

    //显示进度加载框
    void showProgress(String msg, boolean cancle);

    //隐藏进度加载框
    void hindProgress();

    //跳转到单据详情界面
    void toTicketDetailActivity(Bundle bundle);
}
