/*
 * Holds the description of one notification (texts, target activity, icon, type, first time,
 * further times and a parameter) and converts it with Java serialization, either to raw bytes or
 * to a String and back.
 */
package com.jalletia.common;

import android.app.Activity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class NotifyObject implements java.io.Serializable {

    public String title;
    public String subText;
    public String content;
    public Class<? extends Activity> activityClass;

    public int icon;

    public Integer type;
    public Long firstTime;
    public List<Long> times = new ArrayList<>();
    public String param;


    public static byte[] toBytes(NotifyObject notifyObject) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(notifyObject);
        oos.close();
        byte[] bytes = baos.toByteArray();
        baos.close();
        return bytes;
    }

    /**
     * Accepts only a String made by to(); a serialized object of another type fails the cast with
     * ClassCastException.
     */
    public static NotifyObject from(String str) throws IOException, ClassNotFoundException {

        // ISO-8859-1 maps each byte value 0 to 255 to exactly one char and back, so the String
        // made in to() turns back into the very same bytes.
        ByteArrayInputStream bais = new ByteArrayInputStream(str.getBytes("ISO-8859-1"));
        ObjectInputStream ois = new ObjectInputStream(bais);
        NotifyObject model = (NotifyObject) ois.readObject();
        ois.close();
        bais.close();
        return model;
    }

    public static String to(NotifyObject notifyObject) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(notifyObject);
        oos.close();
        byte[] bytes = baos.toByteArray();
        String str = new String(bytes, "ISO-8859-1");
        baos.close();
        return str;
    }
}
