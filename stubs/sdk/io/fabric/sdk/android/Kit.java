// Stand-in for Fabric's Kit: not the real SDK; what Fabric.with takes.
package io.fabric.sdk.android;

public abstract class Kit {
}
