// Stand-in for xUtils' ViewUtils (com.lidroid.xutils), which is not served:
// written from this app's callers, only inject(Activity).
package com.lidroid.xutils;

import java.lang.reflect.Field;

import android.app.Activity;

import com.lidroid.xutils.view.annotation.ViewInject;

public class ViewUtils {

	/**
	 * Sets every field annotated @ViewInject(id), of the activity's class and its superclasses up
	 * to Activity, to findViewById(id).
	 */
	public static void inject(Activity activity) {
		// Injects view fields only, whereas xUtils' inject also binds event annotations such as
		// @OnClick.
		Class<?> cls = activity.getClass();
		while (cls != null && cls != Activity.class) {
			for (Field field : cls.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(activity, activity.findViewById(inject.value()));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
			cls = cls.getSuperclass();
		}
	}
}
