package com.solbelor.ninjarush.hd2;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void appResourcesResolve() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        View widget = LayoutInflater.from(context).inflate(R.layout.widget, null);
        assertNotNull(widget.findViewById(R.id.btn));
    }
}
