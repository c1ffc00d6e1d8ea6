// Stand-in for the audience network SDK's ad error (ads are not rebuilt).
package com.facebook.ads;

public class AdError {
}
