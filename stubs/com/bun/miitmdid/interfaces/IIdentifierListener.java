// Stand-in for the MIIT MSA OAID SDK (com.bun.miitmdid; not served); only the members this project calls.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
