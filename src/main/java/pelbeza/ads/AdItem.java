package pelbeza.ads;

/**
 * 广告类型的公共接口
 */

public interface AdItem {

}
