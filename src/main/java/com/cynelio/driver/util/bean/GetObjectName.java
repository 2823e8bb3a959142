/*
 * Fills a view tree from an object's fields by reflection, matching each field to the view whose
 * id resource has the same name. The loop walks the runtime class and then each superclass up to
 * Object. A TextView gets the value as text, and an ImageView gets the value loaded through Glide.
 * Static or synthetic fields, fields with no matching view, fields that cannot be read, and views
 * of other types are skipped.
 */
package com.cynelio.driver.util.bean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 按属性名填充布局：控件 id 与实体类属性同名时，TextView 显示值，ImageView 加载图片地址
 */
public class GetObjectName {

    public static void ZIModel(ViewGroup root, Object data, Context con) {
        if (data == null) {
            return;
        }
        // The subclass is visited before its superclasses, so when both declare a field with the
        // same name, the superclass value is written last and stays on the view.
        for (Class<?> c = data.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                // getIdentifier gives 0 when no id of that name exists, so the next line skips the
                // lookup rather than searching for id 0.
                int id = con.getResources().getIdentifier(field.getName(), "id", con.getPackageName());
                View view = id == 0 ? null : root.findViewById(id);
                if (view == null) {
                    continue;
                }
                Object value;
                try {
                    field.setAccessible(true);
                    value = field.get(data);
                } catch (Exception e) {
                    continue;
                }
                if (view instanceof TextView) {
                    ((TextView) view).setText(value == null ? "" : String.valueOf(value));
                } else if (view instanceof ImageView) {
                    Glide.with(con).load(value).into((ImageView) view);
                }
            }
        }
    }
}
