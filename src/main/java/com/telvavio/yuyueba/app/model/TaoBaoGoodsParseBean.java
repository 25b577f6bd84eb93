/*
 * Holds one parsed goods item: category names, prices, item id, main and small images, title,
 * seller nick, sales volume, material library, seller type, city and link. Field and accessor
 * names keep underscores, so any name-based mapping must use those exact names. It can be built
 * empty and filled by setters, or built in one call through the all-fields constructor; toString
 * then prints every field.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class TaoBaoGoodsParseBean implements Serializable {
    private String cat_name;  //类目名称
    /**
     * Both prices stay as text, so sorting or comparing them needs parsing first; as strings,
     * "9.9" sorts after "10.0".
     */
    private String zk_final_price;  //折扣价
    private String cat_leaf_name;  //叶子类目名称
    /**
     * The item id is a long rather than an int, so it holds ids beyond 2,147,483,647.
     */
    private long num_iid; //宝贝ID
    private String pict_url;  //商品主图
    private String title;  //商品标题
    private String nick;  //卖家旺旺
    private int volume;  //销量
    private String material_lib_type;  //物料库
    private int user_type;  //卖家类型
    private String provcity;  //宝贝开始销售城市
    private String item_url;  //宝贝链接
    private String reserve_price;  //商品一口价格

    private TaoBaoSmallImages small_images;  //商品小图列表

    /**
     * Needed alongside the full constructor, because declaring that one removes Java's implicit
     * no-argument constructor.
     */
    public TaoBaoGoodsParseBean() {
        super();
    }

    /**
     * Takes all fourteen fields in declaration order. Ten of them are Strings, so swapping two
     * String arguments, such as the two prices, still compiles and silently stores values in the
     * wrong fields.
     */
    public TaoBaoGoodsParseBean(String cat_name, String zk_final_price, String cat_leaf_name,
                                long num_iid, String pict_url, String title, String nick,
                                int volume, String material_lib_type, int user_type, String provcity,
                                String item_url, String reserve_price, TaoBaoSmallImages small_images) {
        this.cat_name = cat_name;
        this.zk_final_price = zk_final_price;
        this.cat_leaf_name = cat_leaf_name;
        this.num_iid = num_iid;
        this.pict_url = pict_url;
        this.title = title;
        this.nick = nick;
        this.volume = volume;
        this.material_lib_type = material_lib_type;
        this.user_type = user_type;
        this.provcity = provcity;
        this.item_url = item_url;
        this.reserve_price = reserve_price;
        this.small_images = small_images;
    }

    public String getCat_leaf_name() {
        return cat_leaf_name;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getItem_url() {
        return item_url;
    }

    public String getMaterial_lib_type() {
        return material_lib_type;
    }

    public String getNick() {
        return nick;
    }

    public long getNum_iid() {
        return num_iid;
    }

    public String getPict_url() {
        return pict_url;
    }

    public String getProvcity() {
        return provcity;
    }

    public String getReserve_price() {
        return reserve_price;
    }

    public TaoBaoSmallImages getSmall_images() {
        return small_images;
    }

    public String getTitle() {
        return title;
    }

    public int getUser_type() {
        return user_type;
    }

    public int getVolume() {
        return volume;
    }

    public String getZk_final_price() {
        return zk_final_price;
    }

    public void setCat_leaf_name(String cat_leaf_name) {
        this.cat_leaf_name = cat_leaf_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public void setItem_url(String item_url) {
        this.item_url = item_url;
    }

    public void setMaterial_lib_type(String material_lib_type) {
        this.material_lib_type = material_lib_type;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setNum_iid(long num_iid) {
        this.num_iid = num_iid;
    }

    public void setPict_url(String pict_url) {
        this.pict_url = pict_url;
    }

    public void setProvcity(String provcity) {
        this.provcity = provcity;
    }

    public void setReserve_price(String reserve_price) {
        this.reserve_price = reserve_price;
    }

    /**
     * Stores the reference given, so later changes to that TaoBaoSmallImages object show through
     * this bean.
     */
    public void setSmall_images(TaoBaoSmallImages small_images) {
        this.small_images = small_images;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setZk_final_price(String zk_final_price) {
        this.zk_final_price = zk_final_price;
    }

    /**
     * String fields are wrapped in single quotes and numbers are not, so a null title prints as
     * 'null' inside quotes; small_images prints through its own toString.
     */
    @Override
    public String toString() {
        return "TaoBaoGoodsParseBean{" +
                "cat_name='" + cat_name + '\'' +
                ", zk_final_price='" + zk_final_price + '\'' +
                ", cat_leaf_name='" + cat_leaf_name + '\'' +
                ", num_iid=" + num_iid +
                ", pict_url='" + pict_url + '\'' +
                ", title='" + title + '\'' +
                ", nick='" + nick + '\'' +
                ", volume=" + volume +
                ", material_lib_type='" + material_lib_type + '\'' +
                ", user_type=" + user_type +
                ", provcity='" + provcity + '\'' +
                ", item_url='" + item_url + '\'' +
                ", reserve_price='" + reserve_price + '\'' +
                ", small_images=" + small_images +
                '}';
    }
}
