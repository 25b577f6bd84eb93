package com.telvavio.yuyueba.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * The small_images object of a parsed goods item: its picture URLs, under the key "string".
 */
public class TaoBaoSmallImages implements Serializable {
    private List<String> string;
}
