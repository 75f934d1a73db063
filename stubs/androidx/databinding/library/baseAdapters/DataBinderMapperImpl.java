package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

/** Stands in for the data-binding base adapters' generated mapper. */
public class DataBinderMapperImpl extends DataBinderMapper {}
