package com.lorvono.landroids.acts.support;

public class DefaultSection extends Section {


}
