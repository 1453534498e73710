// Stand-in for the ShuMeng device-id SDK (cn.shuzilm.core): the answer of a query.
package cn.shuzilm.core;

public interface Listener {
    void handler(String id);
}
