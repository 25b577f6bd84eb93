package com.telvavio.yuyueba.app.model;

/**
 * A booking service type: 1 in shop, 2 at home, 3 hotel, with its shown name.
 */
public class YuYueType {
    private int typeId;
    private String typeName;

    public YuYueType(int typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }
}
