package com.evtatix.qslb.ui.activity.launch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evtatix.qslb.ShopTestCase;
import com.evtatix.qslb.view.LoginActivity;

import org.junit.Test;

import java.time.Duration;

public class StartTest extends ShopTestCase {

    @Test
    public void startWithoutSavedAccountOpensLogin() throws Exception {
        LaunchActivity launch = start(LaunchActivity.class, intent(LaunchActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = nextStarted(launch);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = start(LoginActivity.class, next);
        System.out.println("Started on " + login.getClass().getName() + ", title: " + login.getTitle());
    }
}
