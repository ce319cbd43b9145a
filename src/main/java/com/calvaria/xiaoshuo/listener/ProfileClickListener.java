/*
 * Keeps the profile data given at construction. On each tap it builds and shows a fresh alert
 * dialog from the tapped view's context.
 */
package com.calvaria.xiaoshuo.listener;

import android.app.AlertDialog;
import android.view.View;

import a.m.a.d.c_2;

import com.calvaria.xiaoshuo.bean.UserMineBean;

/** Mine's edit button: shows the signed-in user's nickname and invitation code. */
public class ProfileClickListener implements View.OnClickListener {
    /**
     * Captured once, so the dialog changes only when a new listener is built with newer data.
     */
    private final UserMineBean.DataBean data;

    public ProfileClickListener(c_2 callback, UserMineBean.DataBean data) {
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // The positive button's null listener still closes the dialog, because AlertDialog
        // dismisses itself on any button press.
        new AlertDialog.Builder(v.getContext())
                .setTitle(data.getNickname())
                .setMessage("邀请码:" + data.getInvitationCode())
                .setPositiveButton("确定", null)
                .show();
    }
}
