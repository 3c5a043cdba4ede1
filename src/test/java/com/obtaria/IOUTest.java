/*
 * Exercises the IOU form (IOUInfoActivity), the borrow and lend lists, and the form's link to the
 * balance under Robolectric against the backend. The form field holds the activity under test;
 * view, fill, pick and repayment all read from it, so open or a test's own build must set it
 * first. pick drives the real DatePickerDialog that the date tap shows. The repayment date is read
 * back as an ISO date: the borrow date plus the term in days.
 */
package com.obtaria;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obtaria.ui.home.activity.BalanceActivity;
import com.obtaria.ui.home.activity.IOUInfoActivity;
import com.obtaria.ui.home.activity.IOUListActivity;
import com.obtaria.ui.home.activity.LendListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class IOUTest extends AppTest {

    private IOUInfoActivity form;

    /**
     * Builds the form with no intent and stores it in form for the helpers.
     */
    private IOUInfoActivity open() {
        form = Robolectric.buildActivity(IOUInfoActivity.class).setup().get();
        return form;
    }

    /**
     * Returns every field as a TextView; the inputs are EditTexts and are cast where they are
     * edited.
     */
    private TextView view(int id) {
        return form.findViewById(id);
    }

    /**
     * Sets all three inputs in one call; empty strings leave a field blank for the missing-field
     * checks.
     */
    private void fill(String mobile, String money, String term) {
        ((EditText) view(R.id.activity_iou_info_et_mobile)).setText(mobile);
        ((EditText) view(R.id.activity_iou_info_et_money)).setText(money);
        ((EditText) view(R.id.activity_iou_info_et_limit)).setText(term);
    }

    /** Taps the borrow date and confirms the day in the picker. */
    private void pick(LocalDate day) {
        click(view(R.id.activity_iou_info_tv_borrow_date));
        // The latest dialog must be the picker this tap opened; the cast fails if anything else
        // was shown.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, while LocalDate's run from 1 to 12, so March (3)
        // is passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private String repayment() {
        return view(R.id.activity_iou_info_tv_repayment_date).getText().toString();
    }

    @Test
    public void iouFromListIsSubmittedAndListed() {
        login(USER);
        IOUListActivity list = Robolectric.buildActivity(IOUListActivity.class).setup().get();
        View listRoot = list.getWindow().getDecorView();
        // The list has finished its first load once 1001 is shown; the new IOU appears later as
        // 1011.
        waitUntil(() -> showsText(listRoot, "1001"));
        click(list.findViewById(R.id.tv_right));
        Intent intent = nextStarted(list);
        assertEquals(IOUInfoActivity.class.getName(), intent.getComponent().getClassName());
        form = Robolectric.buildActivity(IOUInfoActivity.class, intent).setup().get();
        fill(OTHER, "1200", "30");
        // Two days ahead with a 30-day term, so the repayment date must read the chosen day plus
        // 30.
        LocalDate day = LocalDate.now().plusDays(2);
        pick(day);
        assertEquals(day.toString(), view(R.id.activity_iou_info_tv_borrow_date).getText().toString());
        assertEquals(day.plusDays(30).toString(), repayment());
        click(view(R.id.activity_io_info_tv_confirm));
        waitUntil(form::isFinishing);
        assertEquals("借条已提交，等待出借人确认", lastToast());
        // 10007 reloads the borrow list, which now holds the new IOU.
        waitUntil(() -> showsText(listRoot, "1011"));
        // Logged in as OTHER, the lender, the same IOU must also appear in the lend list.
        login(OTHER);
        LendListActivity lend = Robolectric.buildActivity(LendListActivity.class).setup().get();
        waitUntil(() -> showsText(lend.getWindow().getDecorView(), "1011"));
    }

    @Test
    public void confirmAsksForFirstMissingFieldAndPickerNeedsTerm() {
        login(USER);
        open();
        View confirm = view(R.id.activity_io_info_tv_confirm);
        // Fields are checked in a fixed order (mobile, amount, term, date), and each toast names
        // the first one still missing.
        click(confirm);
        assertEquals("请输入出借人手机号码", lastToast());
        fill(OTHER, "", "");
        click(confirm);
        assertEquals("请输入您的借款金额", lastToast());
        fill(OTHER, "100", "");
        click(confirm);
        assertEquals("请输入您的借款期限", lastToast());
        // With no term, the date tap only toasts and opens no picker.
        click(view(R.id.activity_iou_info_tv_borrow_date));
        assertEquals("请输入您的借款期限", lastToast());
        assertTrue(ShadowDialog.getLatestDialog() == null);
        fill(OTHER, "100", "7");
        click(confirm);
        assertEquals("请选择您的借款时间", lastToast());
    }

    @Test
    public void termEditRecomputesOrClearsRepaymentDate() {
        login(USER);
        open();
        EditText term = (EditText) view(R.id.activity_iou_info_et_limit);
        // A term alone gives no repayment date until a borrow date is picked.
        term.setText("3");
        assertEquals("", repayment());
        // The month's last day: + term rolls over into the next month.
        LocalDate day = LocalDate.now().with(TemporalAdjusters.lastDayOfMonth());
        pick(day);
        assertEquals(day.plusDays(3).toString(), repayment());
        // append makes the term 35, so the date moves to the day plus 35, again across the month
        // end.
        term.append("5");
        assertEquals(day.plusDays(35).toString(), repayment());
        // Shortened, the term still gives the date; emptied, it clears it.
        term.getText().delete(1, 2);
        assertEquals(day.plusDays(3).toString(), repayment());
        term.getText().clear();
        assertEquals("", repayment());
    }

    @Test
    public void lowBalanceOffersRechargeInsteadOfSubmitting() {
        // OTHER borrows from USER here; the balance is checked when confirm is tapped.
        login(OTHER);
        open();
        fill(USER, "100", "10");
        pick(LocalDate.now());
        click(view(R.id.activity_io_info_tv_confirm));
        // The picker was the latest dialog until the balance answer arrives.
        waitUntil(() -> showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您的余额不足，请先充值"));
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去充值"));
        assertEquals(BalanceActivity.class.getName(), nextStarted(form).getComponent().getClassName());
        // Going to recharge keeps the form open, so what was entered survives.
        assertFalse(form.isFinishing());
        // 钱包 opens the balance too.
        click(view(R.id.tv_right));
        assertEquals(BalanceActivity.class.getName(), nextStarted(form).getComponent().getClassName());
    }
}
