package app.json;

import c.f.b.Gson;
import c.f.b.GsonBuilder;
import c.f.b.a_2;
import c.f.b.e0.a0.o;
import c.f.b.e0.a0.o$y;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class GsonFactory {

    public static final Gson GSON;

    // 注册空值带默认值的类型适配器，并构建 Gson 实例
    static {
        GsonBuilder builder = new GsonBuilder();
        // These types read JSON null as 0, "" or false, and write null the same way. Keys absent
        // from the JSON never reach an adapter.
        builder.a(Integer.class, GsonTypeAdapters.INTEGER_ADAPTER);
        builder.a(Double.class, GsonTypeAdapters.DOUBLE_ADAPTER);
        builder.a(String.class, GsonTypeAdapters.STRING_ADAPTER);
        builder.a(Float.class, GsonTypeAdapters.FLOAT_ADAPTER);
        builder.a(Long.class, GsonTypeAdapters.LONG_ADAPTER);
        builder.a(Boolean.class, GsonTypeAdapters.BOOLEAN_ADAPTER);
        int size = builder.e.size();
        // The 3 extra slots hold the date adapters added below; e.g. 6 and 0 entries give capacity
        // 9.
        int capacity = builder.f.size() + size + 3;
        ArrayList factories = new ArrayList<>(capacity);
        factories.addAll(builder.e);
        // Reversed so later registrations come first in lookup order.
        Collections.reverse(factories);
        List hierarchyFactories = builder.f;
        ArrayList reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        factories.addAll(reversedHierarchyFactories);
        int dateStyle = builder.h;
        int timeStyle = builder.i;
        // Date adapters are added only when neither style is 2.
        if (dateStyle != 2 && timeStyle != 2) {
            a_2 dateAdapter = new a_2(Date.class, dateStyle, timeStyle);
            a_2 timestampAdapter = new a_2(Timestamp.class, dateStyle, timeStyle);
            a_2 sqlDateAdapter = new a_2(java.sql.Date.class, dateStyle, timeStyle);
            factories.add(o.b(Date.class, dateAdapter));
            factories.add(new o$y(Timestamp.class, timestampAdapter));
            factories.add(new o$y(java.sql.Date.class, sqlDateAdapter));
        }
        // Built once at class load and shared through GSON.
        GSON = new Gson(builder.a_5, builder.c_4, builder.d, builder.g, builder.j, builder.n, builder.l, builder.m,
                builder.o_2, builder.k, builder.b, null, builder.h, builder.i, builder.e, builder.f, factories);
    }

}
