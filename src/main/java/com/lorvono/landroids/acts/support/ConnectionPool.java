/*
 * Pools reusable network connections, hands them to stream allocations, and evicts them on a
 * background cleanup loop. Callers hold the pool's monitor around put and
 * callAcquirePooledConnection, and the cleanup task takes the same monitor while scanning, so the
 * deque and cleanupRunning change only under that lock. put starts the cleanup task on the shared
 * executor when none is running. The task prunes leaked allocations, closes connections that are
 * idle too long or over the idle cap, sleeps until the next could expire, and stops once the pool
 * is empty; connectFailed records failed routes in routeDatabase.
 */
package com.lorvono.landroids.acts.support;

import java.io.IOException;
import java.lang.ref.Reference;
import java.net.Proxy;
import java.security.cert.Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

public final class ConnectionPool
{
    /**
     * Core size 0 with a SynchronousQueue means each submitted task goes straight to an idle
     * thread or a new one and is never queued; threads idle for 60 seconds exit, so no thread
     * lingers after cleanup stops.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), TlsUtil.threadFactory(Strings.decrypt(""), true));
    /**
     * Routes that failed to connect; connectFailed adds to it under the database's own monitor,
     * not the pool's.
     */
    public final RouteDatabase routeDatabase;

    // Drops leaked allocations and returns how many are still in use.
    public final int pruneAndCountAllocations(PooledConnection aPooledConnection, long aCurrentNanoTime)
    {
        List<Reference<StreamAllocation>> anAllocations = aPooledConnection.allocations;
        int i = 0;
        while(i < anAllocations.size())
        {
            Reference<StreamAllocation> aReference = anAllocations.get(i);
            // A live referent means the allocation is still held; only references the garbage
            // collector has cleared count as leaks.
            if(aReference.get() != null)
            {
                i++;
                continue;
            }
            // The cast relies on every entry being an AllocationReference, which carries the stack
            // trace captured when the allocation was made.
            StreamAllocation.AllocationReference anAllocationReference = (StreamAllocation.AllocationReference)aReference;
            String message = Strings.decrypt("") + aPooledConnection.route.address.url + Strings.decrypt("")
                    + Strings.decrypt("");
            java.util.logging.Level level = Platform.FINE;
            Platform.current.logCloseableLeak(message, anAllocationReference.callStackTrace);
            // Removing at i shifts the next entry into slot i, so i is not advanced; for [live,
            // cleared, live] the loop checks index 0, removes index 1, checks the new index 1 and
            // returns 2.
            anAllocations.remove(i);
            // A connection that leaked an allocation is closed to new streams for good, so
            // callAcquirePooledConnection never hands it out again.
            aPooledConnection.noNewStreams = true;
            if(anAllocations.isEmpty())
            {
                // Backdating idleAtNanos by exactly keepAliveDurationNs makes the connection look
                // idle for the full keep-alive time, so the cleanup loop's keep-alive check fails
                // and it becomes evictable at once rather than after another full period.
                aPooledConnection.idleAtNanos = aCurrentNanoTime - keepAliveDurationNs;
                return 0;
            }
        }
        return anAllocations.size();
    }

    /**
     * For a proxied route the address's ProxySelector is told first so it can steer later
     * selections; direct routes skip that step, and either way the route joins failedRoutes.
     */
    public final void connectFailed(Route aRoute, IOException anIOException)
    {
        Preconditions.checkNotNull(aRoute, Strings.decrypt(""));
        Preconditions.checkNotNull(anIOException, Strings.decrypt(""));
        if(aRoute.proxy.type() != Proxy.Type.DIRECT)
        {
            Address anAddress = aRoute.address;
            anAddress.proxySelector.connectFailed(anAddress.url.uri(), aRoute.proxy.address(), anIOException);
        }
        RouteDatabase routeDb = routeDatabase;
        synchronized(routeDb)
        {
            Preconditions.checkNotNull(aRoute, Strings.decrypt(""));
            routeDb.failedRoutes.add(aRoute);
        }
    }
    /**
     * Cap on idle connections; when the idle count exceeds it, the cleanup loop evicts the
     * longest-idle one even if its keep-alive has not run out.
     */
    public final int maxIdleConnections;
    /**
     * Attaches the first connection in deque order that can carry a new stream for anAddress to
     * aStreamAllocation and returns true, or returns false if none fits. The caller must hold the
     * pool's monitor. A null routes turns off sharing a connection across hosts, and
     * requireMultiplexed limits the search to multiplexed connections.
     */
    public final boolean callAcquirePooledConnection(Address anAddress, StreamAllocation aStreamAllocation, List<Route> routes, boolean requireMultiplexed)
    {
        Preconditions.checkNotNull(anAddress, Strings.decrypt(""));
        Preconditions.checkNotNull(aStreamAllocation, Strings.decrypt(""));
        boolean holdsLock = Thread.holdsLock(this);
        if(ConnectionPool.class.desiredAssertionStatus() && !holdsLock)
            throw new AssertionError(Strings.decrypt(""));
        Iterator<PooledConnection> iterator = connections.iterator();
        PooledConnection connection;
        while(true)
        {
            if(!iterator.hasNext())
                return false;
            connection = iterator.next();
            if(requireMultiplexed && !connection.isMultiplexed())
                continue;
            if(connection == null)
                throw null;
            Preconditions.checkNotNull(anAddress, Strings.decrypt(""));
            boolean eligible = false;
            // Base rules for reuse: a free allocation slot, new streams still allowed, and an
            // address equal in everything but the host.
            if(connection.allocations.size() < connection.allocationLimit && !connection.noNewStreams && connection.route.address.equalsNonHost(anAddress))
            {
                // A same-host match needs no further checks.
                if(Preconditions.checkEquals(anAddress.url.host, connection.route.address.url.host))
                {
                    eligible = true;
                } else if(connection.http2Connection != null && routes != null)
                {
                    // Another host may share this HTTP/2 connection if a direct route matches it.
                    boolean routeMatches = false;
                    if(!routes.isEmpty())
                    {
                        for(Route route : routes)
                        {
                            if(route.proxy.type() == Proxy.Type.DIRECT && connection.route.proxy.type() == Proxy.Type.DIRECT && Preconditions.checkEquals(connection.route.socketAddress, route.socketAddress))
                            {
                                routeMatches = true;
                                break;
                            }
                        }
                    }
                    // Sharing across hosts also needs the default HostnameVerifier and a
                    // connection that supports the URL, and then the pinner must accept the
                    // connection's peer certificates for the new host.
                    if(routeMatches && anAddress.hostnameVerifier == HttpsURLConnection.getDefaultHostnameVerifier() && connection.supportsUrl(anAddress.url))
                    {
                        try
                        {
                            CertificatePinner certificatePinner = anAddress.certificatePinner;
                            if(certificatePinner == null)
                            {
                                Preconditions.fail();
                                throw null;
                            }
                            String host = anAddress.url.host;
                            Handshake handshake = connection.handshake;
                            if(handshake == null)
                            {
                                Preconditions.fail();
                                throw null;
                            }
                            List<Certificate> peerCertificates = handshake.getPeerCertificates();
                            Preconditions.checkNotNull(host, Strings.decrypt(""));
                            Preconditions.checkNotNull(peerCertificates, Strings.decrypt(""));
                            // If the pin check throws SSLPeerUnverifiedException, the catch below
                            // marks the connection ineligible and the search moves on.
                            certificatePinner.check(host, new CertCheck(certificatePinner, peerCertificates, host));
                            eligible = true;
                        }
                        catch(SSLPeerUnverifiedException sslPeerUnverifiedException)
                        {
                            eligible = false;
                        }
                    }
                }
            }
            if(eligible)
                break;
        }
        Preconditions.checkNotNullElement(connection, Strings.decrypt(""));
        aStreamAllocation.acquire(connection);
        return true;
    }

    /**
     * Builds an empty pool. keepAliveDuration must be positive or an IllegalArgumentException is
     * thrown after the fields are set; the cleanup task is only created here and first runs from
     * put.
     */
    public ConnectionPool(int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit)
    {
        Preconditions.checkNotNull(timeUnit, Strings.decrypt(""));
        this.maxIdleConnections = maxIdleConnections;
        keepAliveDurationNs = timeUnit.toNanos(keepAliveDuration);
        cleanupTask = new Runnable() {

            @Override
            public void run()
            {
                // Each pass either evicts one connection and loops at once, waits until the next
                // possible expiry, or ends the task.
                while(true)
                {
                    ConnectionPool pool = ConnectionPool.this;
                    long now = System.nanoTime();
                    long waitNanos;
                    computeWait:
                    {
                        stopCleanup:
                        {
                            PooledConnection longestIdleConnection;
                            synchronized(pool)
                            {
                                // Starting at Long.MIN_VALUE lets any idle connection replace it;
                                // with no idle connections it stays there and
                                // longestIdleConnection stays null.
                                long longestIdleDurationNs = Long.MIN_VALUE;
                                longestIdleConnection = null;
                                int idleCount = 0;
                                int inUseCount = 0;
                                for(PooledConnection connection : pool.connections)
                                {
                                    Preconditions.checkNotNullElement(connection, Strings.decrypt(""));
                                    // Pruning here drops leaked allocations before the connection
                                    // is counted, so a connection whose only allocations leaked
                                    // counts as idle.
                                    if(pool.pruneAndCountAllocations(connection, now) > 0)
                                    {
                                        inUseCount++;
                                        continue;
                                    }
                                    idleCount++;
                                    long idleDurationNs = now - connection.idleAtNanos;
                                    if(idleDurationNs > longestIdleDurationNs)
                                    {
                                        longestIdleConnection = connection;
                                        longestIdleDurationNs = idleDurationNs;
                                    }
                                }
                                // Nothing to evict yet: no idle connection has reached keep-alive
                                // and the idle count is within maxIdleConnections.
                                if(longestIdleDurationNs < pool.keepAliveDurationNs && idleCount <= pool.maxIdleConnections)
                                {
                                    if(idleCount > 0)
                                    {
                                        // Sleep until the longest-idle connection would expire:
                                        // with a five-minute keep-alive and idle times of one and
                                        // three minutes, the wait is two minutes.
                                        waitNanos = pool.keepAliveDurationNs - longestIdleDurationNs;
                                    } else
                                    {
                                        if(inUseCount <= 0)
                                        {
                                            // An empty pool ends the task; clearing the flag under
                                            // the lock lets the next put start a fresh one.
                                            pool.cleanupRunning = false;
                                            break stopCleanup;
                                        }
                                        // Only in-use connections remain, so check again after one
                                        // full keep-alive period, the soonest any of them could
                                        // expire.
                                        waitNanos = pool.keepAliveDurationNs;
                                    }
                                    break computeWait;
                                }
                                // The evicted connection leaves the deque under the lock, but its
                                // socket is closed after the lock is released, so closing does not
                                // hold up other pool users.
                                pool.connections.remove(longestIdleConnection);
                            }
                            if(longestIdleConnection == null)
                            {
                                Preconditions.fail();
                                throw null;
                            }
                            TlsUtil.closeQuietly(longestIdleConnection.socket());
                            // A zero wait runs the next pass at once, so several excess
                            // connections are evicted one per pass.
                            waitNanos = 0L;
                            break computeWait;
                        }
                        waitNanos = -1L;
                    }
                    if(waitNanos == -1L)
                        return;
                    ConnectionPool waitPool = ConnectionPool.this;
                    Preconditions.checkNotNull(waitPool, Strings.decrypt(""));
                    // Object.wait takes milliseconds plus a nanosecond remainder below one
                    // million; 2,500,000 ns becomes 2 ms and 500,000 ns.
                    long waitMillis = waitNanos / 1000000L;
                    Long.signum(waitMillis);
                    try
                    {
                        synchronized(waitPool)
                        {
                            int extraNanos = (int)(waitNanos - 1000000L * waitMillis);
                            Preconditions.checkNotNull(waitPool, Strings.decrypt(""));
                            // A zero wait skips the call, because wait(0, 0) would block until
                            // notified instead of returning.
                            if(waitMillis > 0L || extraNanos > 0)
                                waitPool.wait(waitMillis, extraNanos);
                            continue;
                        }
                    }
                    catch(InterruptedException interruptedException)
                    {
                        // Interrupted while waiting: close every idle connection below.
                    }
                    waitPool = ConnectionPool.this;
                    if(waitPool == null)
                        throw null;
                    ArrayList idleConnections = new ArrayList();
                    synchronized(waitPool)
                    {
                        Iterator<PooledConnection> connectionIterator = waitPool.connections.iterator();
                        Preconditions.checkNotNullElement(connectionIterator, Strings.decrypt(""));
                        while(connectionIterator.hasNext())
                        {
                            PooledConnection connection = connectionIterator.next();
                            // On interruption every connection with no allocations is closed to
                            // new streams and removed, whatever its idle time; in-use connections
                            // stay.
                            if(connection.allocations.isEmpty())
                            {
                                connection.noNewStreams = true;
                                Preconditions.checkNotNullElement(connection, Strings.decrypt(""));
                                idleConnections.add(connection);
                                connectionIterator.remove();
                            }
                        }
                    }
                    // Sockets are closed outside the lock, then the loop resumes with a normal
                    // pass.
                    for(PooledConnection connection : (ArrayList<PooledConnection>)idleConnections)
                        TlsUtil.closeQuietly(connection.socket());
                }
            }
        };
        connections = new ArrayDeque<>();
        routeDatabase = new RouteDatabase();
        if(!(keepAliveDuration > 0L))
        {
            String message = StringFormatter.format("", new StringBuilder(), keepAliveDuration);
            throw new IllegalArgumentException(message.toString());
        }
    }
    /**
     * Keep-alive in nanoseconds, compared directly with differences of System.nanoTime values.
     */
    public final long keepAliveDurationNs;
    public final void put(PooledConnection connection)
    {
        Preconditions.checkNotNull(connection, Strings.decrypt(""));
        boolean holdsLock = Thread.holdsLock(this);
        if(ConnectionPool.class.desiredAssertionStatus() && !holdsLock)
            throw new AssertionError(Strings.decrypt(""));
        // The flag stays true until the task finds the pool empty, so only the first put after an
        // empty period starts a task.
        if(!cleanupRunning)
        {
            cleanupRunning = true;
            ConnectionPool.executor.execute(cleanupTask);
        }
        connections.add(connection);
    }
    public final Runnable cleanupTask;
    /**
     * Guarded by the pool's monitor; put sets it and the cleanup task clears it when no
     * connections remain.
     */
    public boolean cleanupRunning;
    /**
     * ArrayDeque is not thread-safe; callers must hold the pool's monitor, as put and
     * callAcquirePooledConnection assert and the cleanup task does.
     */
    public final ArrayDeque<PooledConnection> connections;
}
