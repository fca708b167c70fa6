/*
 * Acts as the game's listener on GameUtils: constructing it registers it, and from then on replies
 * and messages from the Java side are turned into strings in two lists. Payload encodes game data
 * through NativeDataWriter into a NativeDataCreator. Replies with data are decoded as replyType,
 * which must be set before such a reply arrives.
 */
package com.ixtafen.big.watermelon;

import com.ew.unity.android.GameUtils;
import com.ew.unity.android.NativeData;
import com.ew.unity.android.NativeDataCreator;
import com.ew.unity.android.NativeDataWriter;
import com.ew.unity.android.UnityAgent;

import java.util.ArrayList;
import java.util.List;

/** Plays the Unity game: encodes its payloads, reads the replies and messages it gets back. */
final class GameSide implements GameUtils.Listener {
    /**
     * Each reply is stored as "key/token fields", with fields null when the pointer is 0.
     */
    final List<String> replies = new ArrayList<>();
    final List<String> messages = new ArrayList<>();
    /** The type the next replies are read as. */
    Class<? extends NativeData> replyType;

    GameSide() {
        GameUtils.setListener(this);
    }

    static NativeDataCreator payload(NativeData data) {
        // A null payload is sent as pointer 0.
        if (data == null) return new NativeDataCreator(0);
        NativeDataWriter writer = new NativeDataWriter();
        data.writer(writer);
        // The writer's native pointer carries the encoded fields.
        return new NativeDataCreator(writer.getNativePtr());
    }

    static UnityAgent agent() {
        return UnityAgent.getInstance();
    }

    @Override
    public void onReply(int key, long token, long ptr) {
        // Decodes the pointer as replyType; for example key 3, token 7 and a reply whose fields
        // are 1 and "x" gives "3/7 1,x".
        replies.add(key + "/" + token + " " + (ptr == 0 ? null : fields(new NativeDataCreator(ptr).create(replyType))));
    }

    @Override
    public void onMessage(int key, int token, Object data) {
        // Messages keep their data's toString form.
        messages.add(key + "/" + token + " " + data);
    }

    /** The public fields of a reply, in declaration order. */
    static String fields(Object data) {
        StringBuilder text = new StringBuilder();
        for (java.lang.reflect.Field f : data.getClass().getFields()) {
            // Static fields are skipped, so only instance values appear.
            if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
            try {
                // Values are joined with commas, with none before the first.
                text.append(text.length() == 0 ? "" : ",").append(f.get(data));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        return text.toString();
    }
}
