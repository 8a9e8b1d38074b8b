// Stand-in for TravelOptics' ParticleDirection.
package com.gametechbc.traveloptics.api.particle;

public enum ParticleDirection {
    OUTWARD
}
