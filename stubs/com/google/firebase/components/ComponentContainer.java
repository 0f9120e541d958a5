package com.google.firebase.components;

/** Stand-in for Firebase's component container (what a component factory builds from). */
public interface ComponentContainer {
}
