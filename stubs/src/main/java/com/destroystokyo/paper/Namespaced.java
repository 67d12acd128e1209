// Stand-in for the Paper API's com.destroystokyo.paper.Namespaced.
package com.destroystokyo.paper;

public interface Namespaced {
    String getNamespace();

    String getKey();
}
