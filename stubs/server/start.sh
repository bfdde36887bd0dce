#!/bin/sh
# Stand-in for the app's content server, which can't be had: builds each book file from its .sql
# with sqlite3, then serves this folder on 127.0.0.1:8765 (the app's server_url) with python3.
# A second start leaves a server that is already up as it is.
cd "$(dirname "$0")"
for f in *.sql; do rm -f "${f%.sql}.db"; sqlite3 "${f%.sql}.db" < "$f"; done
python3 -c "import socket; socket.create_connection(('127.0.0.1', 8765))" 2>/dev/null && exit 0
nohup python3 -m http.server 8765 --bind 127.0.0.1 > /dev/null 2>&1 &
until python3 -c "import socket; socket.create_connection(('127.0.0.1', 8765))" 2>/dev/null; do sleep 0.2; done
