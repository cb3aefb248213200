package com.evnerex.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseFragment;
import com.evnerex.utils.LoanProductManager;

/**
 * 国车贷：按服务端的贷款开通状态列出购车分期（车贷还款）与司机借款的入口
 */
public class FinanceFragment extends BaseFragment implements View.OnClickListener {

    private View mCarLoanView;
    private View mDriverLoanView;
    private View mNoLoanView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_finance, container, false);
        mCarLoanView = view.findViewById(R.id.finance_car_loan);
        mDriverLoanView = view.findViewById(R.id.finance_driver_loan);
        mNoLoanView = view.findViewById(R.id.finance_no_loan);
        mCarLoanView.setOnClickListener(this);
        mDriverLoanView.setOnClickListener(this);
        // The entries keep the layout's visibility until the state arrives; only a success calls
        // showLoans.
        LoanProductManager.getInstance().gainLoanProtectState(getActivity(), new LoanProductManager.OnGainLoanStateSuccess() {
            @Override
            public void onGainLoanStateSuccess() {
                showLoans();
            }
        });
        return view;
    }

    private void showLoans() {
        // Static flags, read at the time the callback comes.
        boolean carLoan = LoanProductManager.mHaveOpenBuyCarLoan;
        boolean driverLoan = LoanProductManager.mHaveOpenDriverLoan;
        mCarLoanView.setVisibility(carLoan ? View.VISIBLE : View.GONE);
        mDriverLoanView.setVisibility(driverLoan ? View.VISIBLE : View.GONE);
        // The no-loan view shows only when neither loan is open. It has no click listener.
        mNoLoanView.setVisibility(carLoan || driverLoan ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finance_car_loan:
                startActivity(new Intent(getActivity(), CarLoanActivity.class));
                break;
            case R.id.finance_driver_loan:
                startActivity(new Intent(getActivity(), DriverLoanMainPageActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_LOAN_APPLY;
    }
}
