package com.lorvono.landroids.acts.support;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class OrderedHashMap<K,V> extends HashMapBase<K,V> 
{
    public final KeyList<K> keys = new KeyList<K>();
    
    @Override
    public EntryIteratorBase<K,V> entries()
    {
        return entryIterator();
    }
    
    @Override
    public Iterator<MapEntry<K,V>> iterator()
    {
        return entryIterator();
    }
    
    @Override
    public KeyIteratorBase<K> keyIterator()
    {
        if (keyIteratorA == null)
        {
            keyIteratorA = new KeyIterator<K>(this);
            keyIteratorB = new KeyIterator<K>(this);
        }
        IteratorState iA = keyIteratorA;
        KeyIteratorBase<K> iter;
        IteratorState iB;
        if (!iA.inUse)
        {
            iA.reset();
            iter = keyIteratorA;
            iter.inUse = true;
            iB = keyIteratorB;
        }
        else 
        {
            iB = keyIteratorA;
            keyIteratorB.reset();
            iter = keyIteratorB;
            iter.inUse = true;
        }
        iB.inUse = false;
        return iter;
    }
    
    @Override
    public String toString()
    {
        if (size == 0)
        {
            return StringDecryptor.decrypt(""); 
        }
        TextBuilder sb = new TextBuilder(32);
        sb.append('{');
        KeyList<K> keys = this.keys;
        for (int i = 0, n = keys.size; i < n; i++)
        {
            K key = keys.get(i);
            if (i > 0)
            {
                sb.append(StringDecryptor.decrypt(""));
            }
            sb.append(key);
            sb.append('=');
            sb.append(getValue(key));
        }
        sb.append('}');
        return sb.toString();
    }
    
    @Override
    public EntryIteratorBase<K,V> entryIterator()
    {
        if (entryIteratorA == null)
        {
            entryIteratorA = new EntryIterator<K,V>(this);
            entryIteratorB = new EntryIterator<K,V>(this);
        }
        IteratorState iA = entryIteratorA;
        EntryIteratorBase<K,V> iter;
        IteratorState iB;
        if (!iA.inUse)
        {
            iA.reset();
            iter = entryIteratorA;
            iter.inUse = true;
            iB = entryIteratorB;
        }
        else 
        {
            iB = entryIteratorA;
            entryIteratorB.reset();
            iter = entryIteratorB;
            iter.inUse = true;
        }
        iB.inUse = false;
        return iter;
    }
    
    @Override
    public V remove(K key)
    {
        keys.removeKey(key, false);
        return super.remove(key);
    }
    
    @Override
    public V put(K key, V value)
    {
        boolean containsKey;
        int hc = key.hashCode();  
        int indx1 = mask & hc;      
        if (key.equals(table[indx1]) 
            || key.equals(table[probeSecond(hc)])
            || key.equals(table[probeThird(hc)])
        )
        {
            containsKey = true;
        }
        else
        {
            // not in any hashed slot: scan the overflow region
            containsKey = false;
            K[] table = this.table;
            for (int i = probeStart, tableTo = probeStart + probeLength;
                     i < tableTo;
                     i++)
            {
                if (key.equals(table[i]))
                {
                    containsKey = true;
                    break;
                }
            }
        }
        if (!containsKey)
        {
            keys.add(key);
        }
        return super.put(key, value);
    }
    
    public V removeAt(int index)
    {
        V value = super.remove(keys.removeAt(index));
        return value;
    }
    
    public static class KeyIterator<K> extends KeyIteratorBase<K>
    {
        public KeyList<K> keys;
        public KeyIterator(OrderedHashMap<K,?> map)
        {
            super(map);
            keys = map.keys;
        }
        
        @Override
        public void reset()
        {
            index = 0;
            hasNext = (map.size > 0);
        }
        
        @Override
        public K next()
        {
            if (!hasNext)
            {
                throw new NoSuchElementException();
            }
            if (!inUse)
            {
                throw new IteratorStateException(StringDecryptor.decrypt(""));
            }
            K rv = keys.get(index);
            lastIndex = index++;
            hasNext = (index < map.size);
            return rv;
        }
        
        @Override
        public void remove()
        {
            if (lastIndex < 0)
            {
                throw new IllegalStateException(StringDecryptor.decrypt(""));
            }
            ((OrderedHashMap<K,?>)map).removeAt(index -1);
            index = lastIndex;
            lastIndex = -1;
        }
    }
    
    public static class EntryIterator<K,V> extends EntryIteratorBase<K,V>
    {
        public KeyList<K> keys;
        public EntryIterator(OrderedHashMap<K,V> map)
        {
            super(map);
            keys = map.keys;
        }
        
        @Override
        public void reset()
        {
            index = 0;
            hasNext = (map.size > 0);
        }
        
        @Override
        public MapEntry<K,V> next()
        {
            if (!hasNext)
            {
                throw new NoSuchElementException();
            }
            if (!inUse)
            {
                throw new IteratorStateException(StringDecryptor.decrypt(""));
            }
            
            entry.key = keys.get(index);
            entry.value = map.getValue(entry.key);
            lastIndex = index;
            hasNext = ((++index) < map.size);
            return entry;
        }
        
        @Override
        public void remove()
        {
            if (lastIndex < 0)
            {
                throw new IllegalStateException(StringDecryptor.decrypt(""));
            }
            map.remove(entry.key);
            index--;
            lastIndex = -1;
        } 
    }
}
