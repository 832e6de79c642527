// Stand-in for AndroidAutoSize's CancelAdapt: marks screens that opt out of density scaling.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
