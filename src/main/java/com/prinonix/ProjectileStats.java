package com.prinonix;

/** Exposes a projectile's speed multiplier. */
public interface ProjectileStats { double slx$speedMultiplier(); }
