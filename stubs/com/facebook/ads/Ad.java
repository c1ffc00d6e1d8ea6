// Stand-in for the audience network SDK's ad type (ads are not rebuilt).
package com.facebook.ads;

public interface Ad {
}
